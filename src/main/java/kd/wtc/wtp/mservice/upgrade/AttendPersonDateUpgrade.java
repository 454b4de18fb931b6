/*
 * Fills the earliest and latest attendance dates of attendance persons that lack either date. For
 * each such person, the dates come from that person's current-version attendance file rows. One
 * aggregated row per person becomes one UPDATE in a single batch inside a new transaction.
 * Failures are logged and rethrown as a KDBizException.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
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

public class AttendPersonDateUpgrade extends WTCUpgradeService {

    private static final Log LOGGER = LogFactory.getLog(AttendPersonDateUpgrade.class);

    /**
     * Only rows with fiscurrentversion '1' count. Both columns are overwritten, even when only one
     * was null. Example: file rows running day 1 to 10 and day 11 to 20 give earliest day 1 and
     * latest day 20.
     */
    private static final String SELECT_ATTFILEBASE =
        "select min(fstartdate) earliestattenddate, max(fenddate) latestattenddate, fpersonid person from t_wtp_attfilebase a where fiscurrentversion = '1' and exists( select 1 from t_wtp_attendperson b where a.fpersonid = b.fid and (b.fearliestattenddate is null or b.flatestattenddate is null)) group by fpersonid;";

    /**
     * The placeholder order (earliest, latest, person id) matches the arrays built in the loop
     * below.
     */
    private static final String UPDATE_ATTENDPERSON =
        "update t_wtp_attendperson set fearliestattenddate = ?, flatestattenddate = ? where fid = ?;";

    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        LOGGER.info("AttendPersonDateUpgrade upgradeAction start .....");
        DBRoute wtpDBRoute = new DBRoute("wtc");

        try (final TXHandle txHandle = TX.requiresNew()) {
            //查询考勤人员主键、最早和最晚考勤日期
            try (DataSet attFileDateDataSet = HRDBUtil.queryDataSet("getAttFileDate", wtpDBRoute,
                SELECT_ATTFILEBASE, new Object[] {})) {
                // new sql 参数封装
                List<Object[]> attendPersonParamList =
                    new ArrayList<>(attFileDateDataSet.copy().count("person", true));
                // 收集结果
                while (attFileDateDataSet.hasNext()) {
                    // Each grouped row yields exactly one update, keyed by fpersonid, which is
                    // matched to the attendance person's fid.
                    Row row = attFileDateDataSet.next();
                    Object earliestAttendDate = row.get("earliestattenddate");
                    Object latestAttendDate = row.get("latestattenddate");
                    Object person = row.get("person");
                    Object[] attendPersonParam =
                        new Object[] {earliestAttendDate, latestAttendDate, person};
                    attendPersonParamList.add(attendPersonParam);
                }
                // The update batch is skipped when no person needs dates.
                if (!CollectionUtils.isEmpty(attendPersonParamList)) {
                    //执行批量更新
                    HRDBUtil.executeBatch(wtpDBRoute, UPDATE_ATTENDPERSON, attendPersonParamList);
                }
            }
        } catch (Exception exception) {
            String msg = "AttendPersonDateUpgrade exception";
            LOGGER.error("AttendPersonDateUpgrade.upgradeAction error", exception);
            // The cause is wrapped with an error code so that the upgrade framework receives a
            // business exception rather than the raw database error.
            throw new KDBizException(exception, new ErrorCode("AttendPersonDateUpgrade", msg));
        }
        LOGGER.info("AttendPersonDateUpgrade upgradeAction end .....");
    }
}
