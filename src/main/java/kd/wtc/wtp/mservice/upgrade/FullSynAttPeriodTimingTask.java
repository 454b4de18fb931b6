/*
 * Rebuilds per-person attendance period data for every attendance file in normal status.
 * process(map) holds a distributed lock for the whole run and fails at once if another run holds
 * it. doUpdate reads the run arguments, collects one (file boid, attendance person id) pair per
 * boid and passes the pairs to PerAttPeriodDataService in batches of batchSize. After every
 * loopSize batches it can pause for hangUpSecond seconds. A failed batch is logged and skipped
 * rather than stopping the run.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.Tuple;
import kd.wtc.wtp.business.attperiod.PerAttPeriodDataService;

/**
 * @Description “考勤期间” 的全量数据同步
 */
public class FullSynAttPeriodTimingTask extends AbstractWtcTaskUpgrade {

    private static final Log log = LogFactory.getLog(FullSynAttPeriodTimingTask.class.getName());

    /**
     * These are defaults; parseRunArgs overwrites these instance fields, so a value set in one run
     * stays for later runs on the same instance whose arguments omit it.
     */
    private int batchSize = 50;

    private int loopSize = 100;

    private long hangUpSecond = 0L;


    /**
     * Reads batchSize, loopSize and hangUpSecond from the run arguments; missing or non-positive
     * values keep the current setting, and a non-numeric value throws NumberFormatException.
     */
    private void parseRunArgs(Map<String, Object> map) {
        Object batchSizeObj = map.get("batchSize");
        if(batchSizeObj != null){
            int tmp = Integer.parseInt(batchSizeObj.toString());
            batchSize = tmp>0?tmp:batchSize;
        }
        Object loopSizeObj = map.get("loopSize");
        if(loopSizeObj != null){
            int tmp = Integer.parseInt(loopSizeObj.toString());
            loopSize = tmp>0?tmp:loopSize;
        }
        Object hangUpSecondObj = map.get("hangUpSecond");
        if(hangUpSecondObj != null){
            long tmp = Long.parseLong(hangUpSecondObj.toString());
            hangUpSecond = tmp>0?tmp:hangUpSecond;
        }
    }


    @Override
    protected String getJobId() {
        return "3HD1O1D47+W=";
    }

    @Override
    protected String getScheduleId() {
        return "3HD1YBSXR/X7";
    }

    @Override
    protected boolean process() {
        // Only the map-taking variant does any work; this one always throws.
        throw new IllegalStateException();
    }

    @Override
    protected boolean process(Map<String, Object> map) {
        // 加分布式锁，避免并发执行
        DLock dLock = DLock.create("FullSynAttPeriodTimingTask-executeUpdate", "FullSynAttPeriodTimingTask");
        boolean locked = false;
        try{
            locked = dLock.tryLock();
            if(!locked){
                // A run that cannot get the lock fails instead of waiting, so a second run does
                // not overlap the first.
                throw new IllegalStateException("can not get lock");
            }
            return doUpdate(map);
        }finally {
            // Unlocks only if this run acquired the lock; close runs in every case.
            if(locked){
                dLock.unlock();
            }
            dLock.close();
        }
    }

    private boolean doUpdate(Map<String, Object> map) {

        parseRunArgs(map);
        
        List<Tuple<Long, Long>> fileBo2AttPersonIdList = getSynTupleList();
        int cnt = 0;
        Map<Long, Long> fileBo2AttPersonIdMap = new HashMap<>(batchSize);
        Iterator<Tuple<Long, Long>> iterator = fileBo2AttPersonIdList.iterator();
        while (iterator.hasNext()) {
            Tuple<Long, Long> tuple = iterator.next();
            fileBo2AttPersonIdMap.put(tuple.getKey(), tuple.getValue());
            boolean existUpdate = false;
            // Keys are unique because getSynTupleList drops duplicate boids, so the map grows by
            // one per tuple; with batchSize 50 and 120 tuples it flushes at 50 and 100, and the
            // last 20 go in the final call.
            if (fileBo2AttPersonIdMap.size() >= batchSize) {
                genAndStorePerAttPeriod(fileBo2AttPersonIdMap);
                existUpdate = true;
            }
            // Drops each processed tuple from the list so it can be collected while the loop runs.
            iterator.remove();
            if (hangUpSecond > 0L) {
                if (existUpdate) {
                    cnt++;
                }
                // cnt counts flushed batches only, so with the defaults a pause comes after 100
                // batches, that is 5000 pairs.
                if (cnt >= loopSize) {
                    // Seconds are converted to nanoseconds; hangUpSecond 2 parks for 2,000,000,000
                    // ns.
                    LockSupport.parkNanos(hangUpSecond * 1000 * 1000 * 1000);
                    cnt = 0;
                }
            }
        }

        // 存储没满足分批条件的最后一批
        genAndStorePerAttPeriod(fileBo2AttPersonIdMap);

        return true;
    }

    private void genAndStorePerAttPeriod(Map<Long, Long> fileBo2AttPersonIdMap) {
        try {
            PerAttPeriodDataService.getInstance().processAndSavePerAttPeriodData(fileBo2AttPersonIdMap, true);
        } catch (Exception exp) {
            // 将错误batch记录到日志
            log.warn("FullSynAttPeriodTimingTask-executeUpdate fail(msg={}), current execute batch:{}", exp.getMessage(), fileBo2AttPersonIdMap);
        }
        // The map is cleared even after a failed batch, so the failed pairs are not retried.
        fileBo2AttPersonIdMap.clear();
    }

    /**
     * 获取考勤档案boid与考勤人员id的对应列表（按boid去重）
     */
    private List<Tuple<Long, Long>> getSynTupleList() {
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        attFileQueryParam.setProperties("id");
        attFileQueryParam.setAuthCheck(Boolean.FALSE);
        attFileQueryParam.setBeCurrent(Boolean.FALSE);
        // Only normal-status files are fetched, with authCheck and beCurrent both set to false.
        attFileQueryParam.setAttStatus(AttStatusEnum.ATT_NORMAL);
        attFileQueryParam.setProperties("id,boid,attperson,attperson.id");
        List<Tuple<Long, Long>> fileBo2AttPersonIdList = new ArrayList<>(16);
        List<DynamicObject> fileList = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam);
        Set<Long> fileBoIdSet = new HashSet<>(16);
        Iterator<DynamicObject> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            DynamicObject file = iterator.next();
            long fileBoId = file.getLong("boid");
            // Set.add returns false for a boid already seen, so only the first file for each boid
            // yields a pair.
            if (fileBoIdSet.add(fileBoId)) {
                Tuple<Long, Long> tuple = new Tuple<>(fileBoId, file.getLong("attperson.id"));
                fileBo2AttPersonIdList.add(tuple);
            }
            iterator.remove(); // 降低下一循环可回收的内存压力
        }
        return fileBo2AttPersonIdList;
    }

}
