/*
 * Copies each phase entry's name from t_wtp_phaseentry into t_wtp_phaseentry_l as a zh_CN row. It
 * selects entries whose name is not a single space and whose fid is outside a fixed list. For each
 * entry it deletes any existing zh_CN row, then inserts a new one with a freshly generated key.
 * All of this runs in a new transaction. Any failure marks the transaction for rollback, and the
 * caller receives a KDBizException wrapping the cause.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtbs.common.util.third.collect.Lists;

public class AccountPlanDateUpgrade extends WTCUpgradeService {

    private static final Log LOGGER = LogFactory.getLog(AccountPlanDateUpgrade.class);

    /**
     * Entries whose header fid appears in this list are left untouched, keeping their existing
     * language rows.
     */
    private static final String SELECT_PHASEENTRY =
        "select  fentryid , fphasename from t_wtp_phaseentry where fphasename != ' ' and fid not in (1484706461694033920,1660061414347244545,1660040628450362368,1484710029285130241,1855703448469747713,1855698946488384512);";

    /**
     * Removing the zh_CN row before inserting keeps one zh_CN row per entry, even when the upgrade
     * runs more than once.
     */
    private static final String DELETE_PHASEENTRY =
        "delete from t_wtp_phaseentry_l where fentryid = ? and flocaleid = 'zh_CN';";
    private static final String INSERT_PHASEENTRY =
        "insert into t_wtp_phaseentry_l(fpkid, fentryid, flocaleid, fphasenamelang) values (?,?,?,?);";

    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        LOGGER.info("phaseEntryUpgrade upgradeAction start .....");
        DBRoute wtpDBRoute = new DBRoute("wtc");

        try (final TXHandle txHandle = TX.requiresNew()) {
            // 查询阶段分录主键、阶段名称
            try (DataSet phaseEntryDataSet = HRDBUtil.queryDataSet("SELECT_PHASEENTRY", wtpDBRoute,
                SELECT_PHASEENTRY, new Object[] {})) {
                // The count is taken on a copy so that the original DataSet can still be iterated
                // below. The count sizes both parameter lists and the key array.
                int count = phaseEntryDataSet.copy().count("fentryid", true);
                // new sql 参数封装
                List<Object[]> phaseEntryList = Lists.newArrayListWithExpectedSize(count);
                // One new key is generated per counted row and used in row order: the first row
                // gets phaseEntryLangIds[0], the third gets phaseEntryLangIds[2].
                String[] phaseEntryLangIds = DB.genStringIds("t_wtp_phaseentry_l", count);
                List<Object[]> entryIdList = Lists.newArrayListWithExpectedSize(count);
                // 收集结果
                int num = 0;
                while (phaseEntryDataSet.hasNext()) {
                    Row row = phaseEntryDataSet.next();
                    Object fentryid = row.get("fentryid");
                    Object fphasename = row.get("fphasename");
                    // The element order must match the INSERT placeholders: fpkid, fentryid,
                    // flocaleid, fphasenamelang.
                    Object[] phaseEntryParam = new Object[]{phaseEntryLangIds[num],fentryid , "zh_CN" , fphasename};
                    Object[] entryIdParam = new Object[]{fentryid};
                    entryIdList.add(entryIdParam);
                    phaseEntryList.add(phaseEntryParam);
                    num++;
                }
                // With no matching rows, both batches are skipped.
                if (!CollectionUtils.isEmpty(phaseEntryList)) {
                    // The delete batch runs before the insert batch inside the same transaction,
                    // so an insert failure also undoes the deletions.
                    HRDBUtil.executeBatch(wtpDBRoute, DELETE_PHASEENTRY, entryIdList);
                    // 执行批量插入
                    HRDBUtil.executeBatch(wtpDBRoute, INSERT_PHASEENTRY, phaseEntryList);
                }
            } catch (Exception exception) {
                // 回滚，已删除的多语言名称不提交
                txHandle.markRollback();
                // Rethrown so the outer handler logs the error and wraps it.
                throw exception;
            }
        } catch (Exception exception) {
            String msg = "phaseEntryUpgrade exception";
            LOGGER.error("phaseEntryUpgrade.upgradeAction error", exception);
            throw new KDBizException(exception, new ErrorCode("phaseEntryUpgrade", msg));
        }
        LOGGER.info("phaseEntryUpgrade upgradeAction end .....");

    }

}
