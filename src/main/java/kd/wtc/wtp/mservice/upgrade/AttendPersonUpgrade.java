/*
 * Back-fills the person index id of attendance persons whose fpersonindexid is 0 or null.
 * beforeUpgradeAction reads those ids from the wtc database and looks each one up as fid in the hr
 * person table, in batches. It stores fid-to-fpersonindexid pairs in pidMap, and upgradeAction
 * then writes them back with one batch update. The two methods share pidMap and personIdList, so
 * beforeUpgradeAction must run first; otherwise upgradeAction finds an empty map and does nothing.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DBRoute;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.util.StringUtils;

/**
 * 回写考勤人员的 fpersonindexid
 */
public class AttendPersonUpgrade extends WTCUpgradeService {

    private static final Log logger = LogFactory.getLog(AttendPersonUpgrade.class);
    /**
     * Maps attendance person id to person index id; ids with no matching hr person row get no
     * entry and their rows are not updated.
     */
    private final Map<Long, Long> pidMap = Maps.newHashMapWithExpectedSize(10);
    private final List<Long> personIdList = Lists.newArrayListWithExpectedSize(10);


    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        logger.info("AttendPersonUpgrade upgradeAction start .....");
        if(CollectionUtils.isEmpty(pidMap)) return;
        try {
            logger.info("AttendPersonUpgrade upgradeAction ids={}", pidMap.keySet());

            DBRoute dbRoute = new DBRoute("wtc");
            String personSql = "update t_wtp_attendperson set fpersonindexid =? where fid=?;";
            List<Object[]> paramsList = new ArrayList<>(pidMap.size());
            for (Map.Entry<Long, Long> entry : pidMap.entrySet()) {
                Long personId = entry.getKey();
                Long personIndexId = entry.getValue();
                // Parameter order follows the placeholders: the index id for the SET clause first,
                // the row id for the WHERE clause second.
                paramsList.add(new Object[]{personIndexId, personId});
            }

            int[] ints = HRDBUtil.executeBatch(dbRoute, personSql, paramsList);
            logger.info("AttendPersonUpgrade upgradeAction success size={}", ints.length);
        } catch (Exception exception) {
            String msg = "AttendPersonUpgrade exception";
            logger.warn(msg, exception);
            // Any failure is logged and rethrown as a business exception, so the upgrade step
            // fails rather than finishing silently.
            throw new KDBizException(exception, new ErrorCode("AttendPersonUpgrade", msg));
        }

        logger.info("AttendPersonUpgrade upgradeAction end .....");
    }


    @Override
    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        super.beforeUpgradeAction(ver, iteration, dbKey, sqlFileName);
        DBRoute dbRoute = new DBRoute("wtc");
        String personSql = "select fid from t_wtp_attendperson where fpersonindexid = 0 or fpersonindexid is null ;";
        try (DataSet dataSet = HRDBUtil.queryDataSet("attendperson", dbRoute, personSql, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                personIdList.add(row.getLong("fid"));
            }
        }

        if(CollectionUtils.isEmpty(personIdList)) return;

        // 查询
        List<Long> idList = new ArrayList<>(200);
        for (int i = 0; i < personIdList.size(); i++) {
            Long personId = personIdList.get(i);
            idList.add(personId);
            // The query fires at index 0, at every multiple of 200 and at the last index, so 450
            // ids go out as 1 id (index 0), 200 ids (1 to 200), 200 ids (201 to 400) and 49 ids
            // (401 to 449).
            if(i%200 ==0 || i == personIdList.size()-1){
                String idListStr = StringUtils.join(idList, ",");
                DBRoute hrDbRoute = new DBRoute("hr");
                String sql = "select fid,fpersonindexid from t_hrpi_person where fid in("+idListStr+");";
                HRDBUtil.query(hrDbRoute, sql, null, resultSet->{
                    while (resultSet.next()){
                        pidMap.put(resultSet.getLong("fid"), resultSet.getLong("fpersonindexid"));
                    }
                    return null;
                });

                // Cleared after each query so the next batch starts empty.
                idList.clear();
            }
        }

    }
}
