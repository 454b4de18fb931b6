/*
 * Moves qualification detail fields from t_wtp_qtqualificationinf into columns of
 * t_wtp_qtqualification, rebuilding each row's condition as a JSON expression. beforeUpgradeAction
 * finds qualifications whose inspect range is still a single space and reads their detail rows in
 * batches into qualificationInfoMap. upgradeAction then looks up a display name for each collected
 * id in t_wtbd_attitem or t_wtbd_qtvarcondition, fills the condition template, and writes
 * everything back in one batch update. The two methods share state only through the instance
 * fields, so beforeUpgradeAction must run first on the same object.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.math.BigDecimal;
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
 * @ClassName QTQualificationUpgrade
 * @Description 单身迁移到单据体
 */
public class QTQualificationUpgrade extends WTCUpgradeService {
    private static final Log logger = LogFactory.getLog(QTQualificationUpgrade.class);

    /**
     * Qualification ids found by beforeUpgradeAction; it is the only method that fills this list.
     */
    private final List<Long> idList = Lists.newArrayListWithExpectedSize(10);
    /**
     * Detail values read from t_wtp_qtqualificationinf, keyed by fid; beforeUpgradeAction fills it
     * and upgradeAction consumes it.
     */
    private final Map<Long,Map<String,Object>>qualificationInfoMap = Maps.newHashMapWithExpectedSize(10);


    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        logger.info("QTQualificationUpgrade upgradeAction start .....");
        // Nothing was collected, either because no row needs migrating or because
        // beforeUpgradeAction did not run on this instance.
        if (CollectionUtils.isEmpty(qualificationInfoMap)) {
            return;
        }
        try {
            logger.info("QTQualificationUpgrade upgradeAction ids={}", qualificationInfoMap.keySet());
            DBRoute dbRoute = new DBRoute("wtc");
            // Parameters bind in this statement's placeholder order, so each Object[] built below
            // must list values in exactly this order, with id last for the where clause.
            String sql = "update t_wtp_qtqualification set finspectrang =?,fconditionstr =?,fqualitytype=?,flimitmethod=?,flimitquatity=?,flimitprecentg=? where fid=?;";
            List<Object[]> paramsList = new ArrayList<>(qualificationInfoMap.size());
            for (Map.Entry<Long, Map<String, Object>> entry : qualificationInfoMap.entrySet()) {
               Long id = entry.getKey();
               Map<String,Object> propMap =entry.getValue();
                // An empty detail map adds no row, so the batch can hold fewer entries than the
                // map.
                if(!CollectionUtils.isEmpty(propMap)){
                    Object inspectRang = propMap.get("inspectrang");
                    Object qualityType = propMap.get("qualitytype");
                    String relation = (String)propMap.get("relation");
                    BigDecimal value =(BigDecimal) propMap.get("quatity");
                    // Template for a one-condition expression T01; the same value fills both %2$s
                    // and %5$s, so name "Late", value 8.00, relation ">" and param 42 give
                    // displayParam Late, displayValue 8.00, operators >, param 42 and value 8.00.
                    String conditionStr = "{\"conditionList\":[{\"displayParam\":\"%1$s\",\"paramType\":\"number\",\"displayValue\":\"%2$s\",\"index\":0,\"name\":\"T01\",\"operators\":\"%3$s\",\"param\":\"%4$s\",\"target\":false,\"value\":\"%5$s\",\"valueType\":\"2\"}]  ,\"conditionExpressType\":\"0\",\"conditionExpressList\":[{\"name\":\"T01\"}],\"conditionExpressStr\":\"T01\"}";
                    // Stays empty when the lookup finds no row; if several rows match, the last
                    // one read wins.
                    String name ="";
                    String param="";
                    // Type A takes its parameter and display name from t_wtbd_attitem; any other
                    // type, including null, uses t_wtbd_qtvarcondition.
                    if ("A".equals(qualityType)){
                        Long attItemId = (Long)propMap.get("attitemid");
                        param =String.valueOf(attItemId);
                        String itemSql = "select fname from t_wtbd_attitem where  fid =" + attItemId + " ;";
                        try (DataSet dataSet = HRDBUtil.queryDataSet("attitem ", dbRoute, itemSql, null)) {
                            while (dataSet.hasNext()) {
                                Row row = dataSet.next();
                                name = row.getString("fname");

                            }
                        }
                    }else{
                        Long varConditionId = (Long)propMap.get("varconditionid");
                        param =String.valueOf(varConditionId);
                        String itemSql = "select fname from t_wtbd_qtvarcondition where  fid =" + varConditionId + " ;";
                        try (DataSet dataSet = HRDBUtil.queryDataSet("qtvarcondition ", dbRoute, itemSql, null)) {
                            while (dataSet.hasNext()) {
                                Row row = dataSet.next();
                                name = row.getString("fname");

                            }
                        }
                    }

                    String condition =String.format(conditionStr,name,value,relation,param,value);

                    // The limit fields are copied unchanged from the detail row.
                    Object limitMethod = propMap.get("limitmethod");
                    Object limitQuatity = propMap.get("limitquatity");
                    Object limitPrecenTg = propMap.get("limitprecentg");


                    // Order matches the update's placeholders: inspect range, condition, type,
                    // limit method, limit quantity, limit percentage, id.
                    paramsList.add(new Object[]{inspectRang,condition,qualityType,limitMethod ,limitQuatity,limitPrecenTg ,id });
                }
            }
            // All rows go in one batch; the logged size is the length of the returned count array.
            int[] ints = HRDBUtil.executeBatch(dbRoute, sql, paramsList);
            logger.info("QTQualificationUpgrade upgradeAction success size={}", ints.length);
        } catch (Exception exception) {
            String msg = "QTQualificationUpgrade exception";
            logger.warn(msg, exception);
            // Any failure, including a failed name lookup, aborts the whole update and is rethrown
            // as a KDBizException under the AttendPersonUpgrade code.
            throw new KDBizException(exception, new ErrorCode("AttendPersonUpgrade", msg));
        }
        logger.info("QTQualificationUpgrade upgradeAction end .....");
    }


    @Override
    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        super.beforeUpgradeAction(ver, iteration, dbKey, sqlFileName);
        DBRoute dbRoute = new DBRoute("wtc");
        // Only rows whose finspectrang holds a single space are picked; the update later writes a
        // new inspect range, so migrated rows are not picked again unless that value is also a
        // single space.
        String qualificationSql = "select fid from t_wtp_qtqualification where  finspectrang =' ';";
        try (DataSet dataSet = HRDBUtil.queryDataSet("qtqualification", dbRoute, qualificationSql, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                idList.add(row.getLong("fid"));
            }
        }
        if (!CollectionUtils.isEmpty(idList)) {
            List<Long> ids = new ArrayList<>(200);
            for (int i = 0; i < idList.size(); i++) {
                Long id = idList.get(i);
                ids.add(id);
                // Queries at index 0, then at every multiple of 200 and at the last index; for 450
                // ids that gives batches of 1, 200, 200 and 49 ids.
                if (i % 200 == 0 || i == idList.size() - 1) {
                    String idListStr = StringUtils.join(ids, ",");
                    String sql = "select fid,finspectrang,fqualitytype,frelation,fvarconditionid,fattitemid,fquatity,flimitquatity,flimitprecentg,flimitmethod from t_wtp_qtqualificationinf where fid in("+idListStr+");";
                    // Each detail row is stored under its own fid, which is the qualification id
                    // it was selected by.
                    HRDBUtil.query(dbRoute, sql, null, resultSet -> {
                        while (resultSet.next()) {
                            Map<String,Object> propMap =Maps.newHashMapWithExpectedSize(10);
                            propMap.put("inspectrang",resultSet.getString("finspectrang"));
                            propMap.put("qualitytype",resultSet.getString("fqualitytype"));
                            propMap.put("relation",resultSet.getString("frelation"));
                            propMap.put("varconditionid",resultSet.getLong("fvarconditionid"));
                            propMap.put("attitemid",resultSet.getLong("fattitemid"));
                            propMap.put("quatity",resultSet.getBigDecimal("fquatity",2));
                            propMap.put("limitquatity",resultSet.getBigDecimal("flimitquatity"));
                            propMap.put("limitprecentg",resultSet.getBigDecimal("flimitprecentg"));
                            propMap.put("limitmethod",resultSet.getString("flimitmethod"));
                            // A later row with the same fid replaces the earlier map.
                            qualificationInfoMap.put(resultSet.getLong("fid"), propMap);
                        }
                        return null;
                    });
                    // Cleared after each query so the next batch starts empty.
                    ids.clear();
                }
            }
        }
    }


}
