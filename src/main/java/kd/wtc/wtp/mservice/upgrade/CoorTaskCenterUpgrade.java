/*
 * Creates coordination task records for coordination logs whose taskstatus is 1 and that no task
 * references yet. process runs upgradeAction inside a required transaction and marks it for
 * rollback if anything throws. upgradeAction loads the pending log ids, drops those already linked
 * from a task, and works through the rest in batches, building one task per log and resolving its
 * org through getOrgByLog. The resolved org is written back onto the log. Each batch saves all its
 * logs and then only the tasks whose org is non-zero.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.servicehelper.WTCServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtp.business.coordination.helper.CoordinationHelper;

/**
 * 协同任务中心回归 处理老的数据生成任务中心数据
 */
public class CoorTaskCenterUpgrade extends AbstractWtcTaskUpgrade {

    private static final Log LOG = LogFactory.getLog(CoorTaskCenterUpgrade.class);

    /**
     * Log ids handled per batch; with 2500 pending ids the sublists are 0 to 1000, 1000 to 2000
     * and 2000 to 2500.
     */
    private static int batchSize = 1000;

    @Override
    protected String getJobId() {
        return "3DRMMT=MFR2B";
    }

    @Override
    protected String getScheduleId() {
        return "3DRMQPYXU5G/";
    }

    @Override
    protected boolean process() {
        LOG.info("CoorTaskCenterUpgrade start process...");
        TXHandle txHandle = TX.required();
        try {
            LOG.info("CoorTaskCenterUpgrade start ...");
            upgradeAction();
            LOG.info("CoorTaskCenterUpgrade end ...");
        } catch (Exception ex) {
            LOG.info("process  error ...");
            // Marks the transaction opened by TX.required for rollback before rethrowing; close in
            // the finally block ends it on both paths.
            txHandle.markRollback();
            LOG.error("process  error ...", ex);
            throw new KDBizException(ex,new ErrorCode("",ex.getMessage()));
        } finally {
            txHandle.close();
        }
        return true;
    }

    public void upgradeAction() {
        HRBaseServiceHelper helperOfLog =  new HRBaseServiceHelper("wtis_coordinationlog");
        HRBaseServiceHelper helperOfTask =  new HRBaseServiceHelper("wtp_coordinationtask");
        DynamicObject[] allTask = helperOfTask.query("id,coordinationlog",new QFilter[]{});
        // 已经生产任务的协同日志id
        Set<Long> hasGenLogIds = Arrays.stream(allTask).map(dyn->dyn.getLong("coordinationlog")).collect(Collectors.toSet());
        //查询协同申请日志，获取未处理的数据id
        DynamicObject[] logIdDyns = helperOfLog.query("id", new QFilter[]{new QFilter("taskstatus","=","1")});
        List<Long> logIds = Arrays.stream(logIdDyns).map(dyn->dyn.getLong("id")).collect(Collectors.toList());
        // 去除掉已经生成过的
        logIds.removeAll(hasGenLogIds);
        int batch = 0,total = logIds.size();
        while (batch < total){
            LOG.info("batch:{},total:{}",batch,total);
            // Copies the sublist so the batch list is not a view backed by logIds.
            List<Long> batchLogIds = new ArrayList<>(logIds.subList(batch,Math.min(batch + batchSize,total)));
            batch += batchSize;
            // The taskstatus filter is applied again when loading full objects, so a log whose
            // status changed since the id query is not loaded.
            DynamicObject[] logDyns = helperOfLog.loadDynamicObjectArray(new QFilter[]{new QFilter("taskstatus","=","1"),new QFilter("id","in",batchLogIds)});
            DynamicObjectCollection dyns = new DynamicObjectCollection();
            for (DynamicObject logDyn : logDyns) {
                if (logIds.contains(logDyn.getLong("id"))) {
                    DynamicObject task = helperOfTask.generateEmptyDynamicObject();
                    task.set("creator",logDyn.get("creator"));
                    task.set("createtime",logDyn.get("createtime"));
                    task.set("modifier",logDyn.get("modifier"));
                    task.set("modifytime",logDyn.get("modifytime"));
                    // Each task draws its own number from the wtp_coordinationtask code rule.
                    task.set("number", CodeRuleServiceHelper.getNumber("wtp_coordinationtask", BusinessDataServiceHelper.newDynamicObject("wtp_coordinationtask"),null));
                    task.set("executionstatus","C");
                    task.set("name",ResManager.loadKDString("%s任务","CoorTaskCenterUpgrade_0","wtc-wtp-mservice",logDyn.get("name")));
                    task.set("executionmode","B");
                    task.set("taskstatus","0");
                    task.set("executiondate",logDyn.get("createtime"));
                    task.set("coordinationlogname",logDyn.get("name"));
                    task.set("msgactionname",logDyn.get("msgaction.name"));
                    task.set("coordinationlog",logDyn.get("id"));
                    // If resolving the org throws, a warning is logged and this log gets no task,
                    // while the rest of the batch carries on.
                    try{
                        task.set("org", getOrgByLog(logDyn));
                        // Copies the resolved org onto the log so that saving logDyns below
                        // persists it.
                        logDyn.set("org",task.get("org"));
                        // Tasks whose org resolved to 0 are not saved; their log keeps taskstatus
                        // 1 and has no task, so a later run picks it up again.
                        if(0L != task.getLong("org")){
                            dyns.add(task);
                        }
                    }catch (Exception e){
                        LOG.warn(e);
                    }
                }
            }
            // Logs are saved for the whole batch, including those whose task was skipped.
            helperOfLog.save(logDyns);
            helperOfTask.save(dyns);
        }


    }

    /**
     * 获取老数据的核心人力组织
     */
    private Object getOrgByLog(DynamicObject logDynamicObject) {
        // The org is derived from the HR change record only when the log has none; otherwise the
        // log's own org is returned unchanged.
        if (logDynamicObject.get("org") == null || logDynamicObject.getLong("org") == 0) {
            // msgcontent holds a Base64-serialized map whose recordId entry identifies the HR
            // change record.
            Map<String, Long> result = (Map<String, Long>) SerializationUtils.deSerializeFromBase64(logDynamicObject.getString("msgcontent"));
            Long recordId = result.get("recordId");
            if(recordId == null || recordId.equals(0L)){
                LOG.warn(ResManager.loadKDString("核心人力的事务变动ID为空或者为0，无法执行事务。", "CoorTaskCenterUpgrade_1", "wtc-wtp-mservice"));
                // Returning 0 makes the caller skip creating a task for this log.
                return 0;
            }
            // 获取最新的人员信息
            Map<String, Map<String, Object>> changeAll = (Map<String, Map<String, Object>>) WTCServiceHelper.invokeHRService("hpfs", "IHPFSPersonChgService",
                    "getChgInfoDetailByRecordId", new Object[]{recordId});
            //组装人员的变动信息
            Map<String, Map<String, List<Map<String, Object>>>> changeContent = CoordinationHelper.getInstance().getChangeContentByAll(changeAll);
            List<Map<String, Object>> attendNeedChange = null;
            try {
                attendNeedChange = CoordinationHelper.getInstance().getAttendNeedChange(changeContent);
            } catch (Exception e) {
                LOG.warn(e);
                return 0;
            }
            Map<String, Object> hrPiPerson = CoordinationHelper.getInstance().getHrPiEntityChg(attendNeedChange, "hrpi_person", null);
            Long personId = (Long) hrPiPerson.get("boid");
            // The effect time is read as epoch milliseconds from the data entry of the change
            // info.
            Date effectTime = new Date((Long) changeAll.get("data").get("effectTime"));
            //如果是离职/退休/内退,那么选择的计算日期为 生效日期的前一天
            if(CoordinationHelper.getInstance().checkIfResign(logDynamicObject.getString("msgsubno"))){
                effectTime = WTCDateUtils.addDays(effectTime,-1);
            }
            List<DynamicObject> attFileList = CoordinationHelper.getInstance().queryAttListByPersonIdAndDay(personId, effectTime);
            // An org is taken only when exactly one attendance file matches the person on that
            // day; no match or several matches fall through to the log's own org value.
            if (WTCCollections.isNotEmpty(attFileList) && attFileList.size() == 1) {
                return attFileList.get(0).getLong("org.id");
            }
        }
        return logDynamicObject.getLong("org");
    }
}
