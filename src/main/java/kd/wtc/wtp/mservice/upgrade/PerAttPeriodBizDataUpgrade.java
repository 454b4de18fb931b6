/*
 * Backfills the person attendance period key (fattperattperiodpk) on daily attendance records,
 * daily summaries and settlement info, in both current and history tables, for every attendance
 * file not yet listed in the upgrade log. process(map) checks the parent schedule and job, takes a
 * distributed lock and calls doUpdate. doUpdate streams files ordered by person into an
 * UpdateInfoAccumulator and flushes one batch at a time. For each batch, one PerAttPeriodGetter
 * preloads existing periods for the batch's persons. Six table upgraders share that getter, so a
 * period generated for one table is reused by the others. After each batch, the file ids are
 * written to the upgrade log so a rerun skips them.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.business.web.attperiod.PerAttPeriodQueryServiceImpl;
import kd.wtc.wtbs.common.model.period.PerAttPeriod;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 为考勤业务数据回填人员考勤期间主键。
 * 按考勤档案分批处理，缺失的人员考勤期间即时生成。
 */
public class PerAttPeriodBizDataUpgrade extends AbstractWtcTaskUpgrade {

    private static final Log log = LogFactory.getLog(PerAttPeriodBizDataUpgrade.class.getName());
    // 存储缓存上限。默认5000。
    private int storeCacheUpperLimit = 5000;
    // 批处理上限。默认500。
    private int batchSize = 500;
    // 循环计数，达到后挂起。
    private int loopSize = 1000;
    // 挂起时间。默认不主动挂起。
    private long hangUpSecond = 0;

    // 是否处理原始每日从表。默认处理。
    private boolean updateAttRecord = true;
    // 是否处理原始每日从表历史库。默认处理。
    private boolean updateAttRecordHis = true;
    // 是否处理每日汇总从表。默认处理。
    private boolean updateTotalRecord = true;
    // 是否处理每日汇总从表历史库。默认处理。
    private boolean updateTotalRecordHis = true;
    // 是否处理结算从表。默认处理。
    private boolean updateInfo = true;
    // 是否处理结算从表历史库。默认处理。
    private boolean updateInfoHis = true;

    @Override
    protected String getJobId() {
        return "3HDI9PX/30RK";
    }

    @Override
    protected String getScheduleId() {
        return "3HDIGTJYFQBG";
    }

    /**
     * Only the overload that takes run arguments does work. This one always throws.
     */
    @Override
    protected boolean process() {
        throw new IllegalStateException();
    }

    // 此任务依赖父任务及父调度。
    private static final String parentJobId      = "3HD1O1D47+W=";
    private static final String parentScheduleId = "3HD1YBSXR/X7";

    /**
     * Reads optional overrides from the run arguments through toString and parse, so a non-numeric
     * value throws NumberFormatException. Values of zero or less are ignored and the default is
     * kept: batchSize "0" leaves 500, and "800" sets 800.
     */
    private void parseRunArgs(final Map<String,Object> map) {
        Object storeCacheUpperLimitObj = map.get("storeCacheUpperLimit");
        if(storeCacheUpperLimitObj != null) {
            int tmp = Integer.parseInt(storeCacheUpperLimitObj.toString());
            storeCacheUpperLimit = tmp > 0 ? tmp : storeCacheUpperLimit;
        }
        Object loopSizeObj = map.get("loopSize");
        if(loopSizeObj != null) {
            int tmp = Integer.parseInt(loopSizeObj.toString());
            loopSize = tmp > 0 ? tmp : loopSize;
        }
        Object batchSizeObj = map.get("batchSize");
        if(batchSizeObj != null) {
            int tmp = Integer.parseInt(batchSizeObj.toString());
            batchSize = tmp > 0 ? tmp : batchSize;
        }
        Object hangUpSecondObj = map.get("hangUpSecond");
        if(hangUpSecondObj != null) {
            long tmp = Long.parseLong(hangUpSecondObj.toString());
            hangUpSecond = tmp > 0 ? tmp : hangUpSecond;
        }

        // Only the presence of a shield key counts, not its value, so even a null or "false" value
        // disables that table.
        if(map.containsKey("shieldAttRecord"))          { updateAttRecord = false; }
        if(map.containsKey("shieldAttRecordHis"))       { updateAttRecordHis = false; }
        if(map.containsKey("shieldTotalRecord"))  { updateTotalRecord = false; }
        if(map.containsKey("shieldTotalRecordHis"))     { updateTotalRecordHis = false; }
        if(map.containsKey("shieldInfo"))          { updateInfo = false; }
        if(map.containsKey("shieldInfoHis"))       { updateInfoHis = false; }
    }

    /**
     * Refuses to run while the parent schedule still exists or when the parent job is missing. The
     * parent's work must be finished before this backfill starts.
     */
    @Override
    protected boolean process( final Map<String,Object> map ) {
        boolean existedParentSchedule =
                ScheduleService.getInstance().getObjectFactory().getScheduleDao().existed(parentScheduleId);
        boolean existParentJob =
                ScheduleService.getInstance().getObjectFactory().getJobDao().isExist(parentJobId);

        // 父调度未结束或父任务不存在时抛异常
        if(existedParentSchedule) {
            throw new IllegalStateException("parent schedule is not over yet.");
        }
        if(!existParentJob) {
            throw new IllegalStateException("parent job is not existed.");
        }

        // A cluster-wide lock with a fixed name, so only one instance of this upgrade can run at a
        // time. A second caller fails at once rather than waiting, because tryLock does not block.
        DLock dLock = DLock.create("PerAttPeriodBizDataUpgrade-executeUpdate", "PerAttPeriodBizDataUpgrade");
        boolean locked = false;
        try {
            locked = dLock.tryLock();
            if (!locked) {
                throw new IllegalStateException("can not get lock");
            }
            return doUpdate( map );
        } finally {
            // Unlocks only when the lock was actually acquired. close runs in every case to
            // release the lock handle.
            if (locked) {
                dLock.unlock();
            }
            dLock.close();
        }
    }

    /**
     * Collects the distinct person, file base and file version ids of one batch. The limit counts
     * persons only, so the number of file ids per batch can exceed it.
     */
    private static class UpdateInfoAccumulator {
        private final int accumulatorUpperLimit;

        public UpdateInfoAccumulator(int accumulatorUpperLimit) {
            this.accumulatorUpperLimit = accumulatorUpperLimit;
            // Initial capacity is twice the limit, for example 1000 for the default 500, so the
            // sets can hold a full batch without resizing.
            attPersonIdSet = new HashSet<>(accumulatorUpperLimit << 1);
            attFileBoIdSet = new HashSet<>(accumulatorUpperLimit << 1);
            attFileVIdSet  = new HashSet<>(accumulatorUpperLimit << 1);
        }

        final Set<Long> attPersonIdSet;
        final Set<Long> attFileBoIdSet;
        final Set<Long> attFileVIdSet;

        /**
         * Returns true, meaning the batch is full, only when a new person id arrives while the
         * person set already holds the limit. In that case nothing is added, and the caller must
         * flush and re-add the same row. A person already in the set is always accepted. A row
         * with a null person id never fills the batch, but its file ids are still added.
         */
        public boolean addIfLegal(Long attPersonId , Long attFileBoId , Long attFileVId) {
            if(attPersonId != null && attPersonIdSet.size() >= accumulatorUpperLimit && !attPersonIdSet.contains(attPersonId)) {
                return true;
            }
            if(attPersonId != null) { attPersonIdSet.add(attPersonId); }
            if(attFileBoId != null) { attFileBoIdSet.add(attFileBoId); }
            if(attFileVId != null) { attFileVIdSet.add(attFileVId); }
            return false;
        }

        public void clear() {
            attPersonIdSet.clear();
            attFileBoIdSet.clear();
            attFileVIdSet.clear();
        }

        /**
         * True when any of the three sets has ids, so a final partial batch is flushed even if it
         * carries only file ids with null persons.
         */
        public boolean hasStockInfo() {
            return !attPersonIdSet.isEmpty() || !attFileBoIdSet.isEmpty() || !attFileVIdSet.isEmpty();
        }

        public Set<Long> getAttPersonIdSet() {
            return attPersonIdSet;
        }

        public Set<Long> getAttFileBoIdSet() {
            return attFileBoIdSet;
        }

        public Set<Long> getAttFileVIdSet() {
            return attFileVIdSet;
        }
    }

    /**
     * Because the query orders by person, every file of one person lands in the same batch, which
     * lets each batch's PerAttPeriodGetter preload periods for exactly its persons. One
     * IDNumberGetter serves all batches, so unused ids and numbers carry over between batches.
     */
    private boolean doUpdate( final Map<String,Object> map ) {
        parseRunArgs(map);
        // Excludes file base ids already logged with type '1' by saveUpgradeFileBoIdLog, which
        // makes the job resumable after a failure or restart.
        String queryAttFileSql = "select fid,fattpersonid,fboid from t_wtp_attfilebase  where fboid not in (select fboid from  t_wtp_attfileupgradelog a where  a.ftype = '1') order by fattpersonid";
        IDNumberGetter idNumGetter = new IDNumberGetter();
        // The batch limit is the person count batchSize, not storeCacheUpperLimit, which limits
        // write batches inside each table upgrader.
        UpdateInfoAccumulator updateInfoAccumulator = new UpdateInfoAccumulator(batchSize);
        try (DataSet attFileDataSet = HRDBUtil.queryDataSet(getClass()+".queryAllAttPersonS", new DBRoute("wtc"), queryAttFileSql,null)) {
            int cnt = 0;
            while (attFileDataSet.hasNext()) {
                Row next = attFileDataSet.next();
                Long attPersonId = next.getLong("fattpersonid");
                Long fileBoId = next.getLong("fboid");
                Long fileVid = next.getLong("fid");
                boolean isFull = updateInfoAccumulator.addIfLegal(attPersonId , fileBoId , fileVid);

                // With the default 500, the row of the 501st distinct person triggers the flush of
                // the first 500 persons. That row then starts the next batch.
                if(isFull) {
                    boolean existUpdate = updateBizData(updateInfoAccumulator,idNumGetter);
                    // The log is written only after updateBizData returns. If it throws, these
                    // files stay unlogged and are read again next run, and rows already filled are
                    // skipped by the attperattperiodpk = 0 filters.
                    saveUpgradeFileBoIdLog(updateInfoAccumulator);
                    updateInfoAccumulator.clear();
                    // Re-adds the row that overflowed the batch, since addIfLegal did not store
                    // it.
                    updateInfoAccumulator.addIfLegal(attPersonId , fileBoId , fileVid);
                    if(hangUpSecond > 0) {
                        // Only batches that changed at least one row count. With loopSize 1000 and
                        // hangUpSecond 5, the thread parks 5 seconds after every 1000 such
                        // batches, then the count restarts.
                        if(existUpdate){ cnt++; }
                        if(cnt >= loopSize) {
                            // Converts seconds to nanoseconds for parkNanos: 5 seconds becomes
                            // 5,000,000,000.
                            LockSupport.parkNanos(hangUpSecond * 1_000_000_000L);
                            cnt = 0;
                        }
                    }
                }
            }
            // Flushes the last partial batch, which never triggers isFull. Pauses apply only
            // between full batches.
            if(updateInfoAccumulator.hasStockInfo()) {
                updateBizData(updateInfoAccumulator,idNumGetter);
                saveUpgradeFileBoIdLog(updateInfoAccumulator);
            }
        }
        return true;
    }

    /**
     * Writes one log row per file base id of the batch. The char '1' type matches the ftype = '1'
     * condition in doUpdate's query, so these files are excluded from later runs.
     */
    private void saveUpgradeFileBoIdLog(final UpdateInfoAccumulator updateInfoAccumulator){
        Set<Long> attFileBoIdSet = updateInfoAccumulator.getAttFileBoIdSet();
        if(WTCCollections.isNotEmpty(attFileBoIdSet)){
            DynamicObjectCollection saveFileLogColl = new DynamicObjectCollection();
            HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtp_attfileupgradelog");
            for (Long fileBoIdLogSave : attFileBoIdSet) {
                DynamicObject saveFileLogDynamicObject = hrBaseServiceHelper.generateEmptyDynamicObject();
                saveFileLogDynamicObject.set("boid",fileBoIdLogSave);
                saveFileLogDynamicObject.set("type", '1');
                saveFileLogColl.add(saveFileLogDynamicObject);
            }
            hrBaseServiceHelper.save(saveFileLogColl);

        }
    }

    /**
     * Runs each enabled table in a fixed order with one shared getter. A period generated while
     * updating daily records is then found in the cache for summaries and settlement info, instead
     * of being generated again. Returns true if any table reported at least one updated row.
     */
    private boolean updateBizData(final UpdateInfoAccumulator updateInfoAccumulator, IDNumberGetter idNumGetter) {
        // Preloading is scoped to this batch's persons. The getter and its cache are discarded
        // after the batch.
        PerAttPeriodGetter perAttPeriodGetter = new PerAttPeriodGetter(updateInfoAccumulator.getAttPersonIdSet(),idNumGetter);
        boolean existUpdate = false;
        if(updateAttRecord) {
            // A new upgrader per table and batch, so its expected and actual counters start at
            // zero each time.
            RecordUpgrade attRecordUpgrade = new RecordUpgrade("wtdtd_attrecordbase", "t_wtdtd_attrecordbase", storeCacheUpperLimit);
            int update = attRecordUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = update != 0;
        }
        if(updateAttRecordHis) {
            RecordUpgrade attRecordHisUpgrade = new RecordUpgrade("wtdtd_attrecordbasehis", "t_wtdtd_attrecordbasehis", storeCacheUpperLimit);
            int update = attRecordHisUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = existUpdate || update != 0;
        }
        if(updateTotalRecord) {
            SummaryRecordUpgrade attSummaryRecordUpgrade =
                    new SummaryRecordUpgrade("wtctd_atttotalbase", "t_wtctd_atttotalbase", storeCacheUpperLimit);
            int update = attSummaryRecordUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = existUpdate || update != 0;
        }
        if(updateTotalRecordHis) {
            SummaryRecordUpgrade attSummaryRecordHisUpgrade =
                    new SummaryRecordUpgrade("wtctd_atttotalbasehis", "t_wtctd_atttotalbasehis", storeCacheUpperLimit);
            int update = attSummaryRecordHisUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = existUpdate || update != 0;
        }
        if(updateInfo) {
            WtteInfoUpgrade infoUpgrade = new WtteInfoUpgrade("wtte_settleinfo", "t_wtte_settleinfo", storeCacheUpperLimit);
            int update = infoUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = existUpdate || update != 0;
        }
        if(updateInfoHis) {
            WtteInfoUpgrade infoHisUpgrade = new WtteInfoUpgrade("wtte_settleinfohis", "t_wtte_settleinfohis", storeCacheUpperLimit);
            int update = infoHisUpgrade.setPerAttPeriodGetter(perAttPeriodGetter).update(updateInfoAccumulator);
            existUpdate = existUpdate || update != 0;
        }
        return existUpdate;
    }

    /**
     * 每日考勤记录表升级
     */
    private static class RecordUpgrade {
        private PerAttPeriodGetter perAttPeriodGetter;
        private final int storeBatchSize;
        private final String entityName;
        private final String tableName;

        public RecordUpgrade(String entityName, String tableName, int storeBatchSize) {
            this.entityName = entityName;
            this.tableName = tableName;
            this.storeBatchSize = storeBatchSize;
        }

        public RecordUpgrade setPerAttPeriodGetter(PerAttPeriodGetter perAttPeriodGetter) {
            this.perAttPeriodGetter = perAttPeriodGetter;
            return this;
        }

        /**
         * Reads records whose attfileid is in the batch's file base id set and whose key is still
         * 0, resolves each row's period key through the getter, and writes the result back in
         * batches by primary key. Returns the number of rows written.
         */
        private int update(final UpdateInfoAccumulator updateInfoAccumulator) {
            HRBaseServiceHelper attRecordMainDao = new HRBaseServiceHelper(entityName);
            QFilter qFilter = new QFilter("attfileid", "in", updateInfoAccumulator.getAttFileBoIdSet());
            // Only rows still at 0 are touched. Any non-zero value written earlier, including the
            // getter's fallback constant, is never selected again.
            QFilter qFilter2 = new QFilter("attperattperiodpk", "=", 0L);
            qFilter.and(qFilter2);
            try(DataSet dataSet = attRecordMainDao.queryDataSet(this.getClass().getName() + ".queryDataSet." + entityName, attRecordField , qFilter.toArray(), orderBy )) {
                while(dataSet.hasNext()) {
                    Row next = dataSet.next();
                    // The string key, file version id, file base id and period master id are
                    // passed through as read. Missing values are handled by the getter, which then
                    // returns its fallback constant instead of generating a period.
                    long perAttPeriod =
                            perAttPeriodGetter.getOrGenPerAttPeriod(
                                    next.getString("attperattperiodid"),
                                    next.getLong("attfilevid.id"),
                                    next.getLong("attfileid"),
                                    next.getLong("perattperiodid.masterid.id")
                            );
                    // A resolved value of 0 would leave the row unchanged. Any other value,
                    // including the fallback constant, is written.
                    if(perAttPeriod != 0L) {
                        Object[] updateData = new Object[]{perAttPeriod, next.getLong("id")};
                        store(updateData);
                    }
                    // Counts every row read, whether or not it was queued, so expectUpdateCnt can
                    // exceed actualUpdateCnt in the log.
                    expectUpdateCnt++;
                }
                // Writes the remainder that never reached storeBatchSize. Without it, up to
                // storeBatchSize - 1 rows per table would be lost.
                storeNow();
            }

            log.info("PerAttPeriodBizDataUpgrade-RecordUpgrade update data for attFileBoIdSet={}, expectUpdateCnt={}, actualUpdateCnt={}",
                    updateInfoAccumulator.getAttFileBoIdSet(),expectUpdateCnt,actualUpdateCnt);
            return actualUpdateCnt;
        }

        private static final String dbRouteKey = "wtc.wtdtd";
        private static final String orderBy = "owndate desc";
        private static final String attRecordField =
                "id,attfileid,attfilevid,attfilevid.id,personid,personid.id,attperattperiodid,perattperiodid,perattperiodid.masterid,perattperiodid.masterid.id";

        /**
         * Counters live on the instance, and updateBizData creates a new instance per batch, so
         * they are per batch and table.
         */
        private int expectUpdateCnt = 0;
        private int actualUpdateCnt = 0;
        private List<Object[]> updateDataList = new ArrayList<>(16);

        /**
         * 暂存，达到批量上限时先落库。
         */
        private void store(final Object[] updateData) {
            // Flushes before adding, so each executed batch holds exactly storeBatchSize rows.
            // With 5000, the 5001st row triggers a write of the first 5000.
            if(updateDataList.size() >= storeBatchSize) { storeNow(); }
            updateDataList.add(updateData);
        }
        private void storeNow() {
            if(WTCCollections.isNotEmpty(updateDataList)) {
                // New period rows must be inserted before business rows are pointed at them.
                // Flushing here covers every period generated so far, by this table or an earlier
                // one in the same batch.
                perAttPeriodGetter.flushNewDataNow();
                HRDBUtil.executeBatch(
                        new DBRoute(dbRouteKey),
                        "update " + tableName + " set fattperattperiodpk = ? where fid = ?",
                        updateDataList
                );
                // Counts the parameter rows sent in the batch, not rows reported changed by the
                // database.
                actualUpdateCnt += updateDataList.size();
                updateDataList = new ArrayList<>(16);
            }
        }
    }

    /**
     * 每日汇总升级
     */
    private static class SummaryRecordUpgrade {
        private PerAttPeriodGetter perAttPeriodGetter;
        private final int storeBatchSize;
        private final String entityName;
        private final String tableName;

        public SummaryRecordUpgrade(String entityName, String tableName, int storeBatchSize) {
            this.entityName = entityName;
            this.tableName = tableName;
            this.storeBatchSize = storeBatchSize;
        }

        public SummaryRecordUpgrade setPerAttPeriodGetter(PerAttPeriodGetter perAttPeriodGetter) {
            this.perAttPeriodGetter = perAttPeriodGetter;
            return this;
        }

        /**
         * Same flow as the daily record upgrade, except the file base id comes from attfileid.id,
         * rows are read newest period begin date first, and updates go through the wtc.wtctd
         * route.
         */
        private int update(final UpdateInfoAccumulator updateInfoAccumulator) {
            HRBaseServiceHelper attRecordMainDao = new HRBaseServiceHelper(entityName);
            QFilter qFilter = new QFilter("attfileid", "in", updateInfoAccumulator.getAttFileBoIdSet());
            QFilter qFilter2 = new QFilter("attperattperiodpk", "=", 0L);
            qFilter.and(qFilter2);
            try(DataSet dataSet = attRecordMainDao.queryDataSet(this.getClass().getName() + ".queryDataSet." + entityName, sumRecordField, qFilter.toArray(), orderBy )) {
                while(dataSet.hasNext()) {
                    Row next = dataSet.next();
                    long perAttPeriod =
                            perAttPeriodGetter.getOrGenPerAttPeriod(
                                    next.getString("attperattperiodid"),
                                    next.getLong("attfilevid.id"),
                                    next.getLong("attfileid.id"),
                                    next.getLong("perattperiodid.masterid.id")
                            );
                    if(perAttPeriod != 0L) {
                        Object[] updateData = new Object[]{perAttPeriod, next.getLong("id")};
                        store(updateData);
                    }
                    expectUpdateCnt++;
                }
                storeNow();
            }
            log.info("PerAttPeriodBizDataUpgrade-SummaryRecordUpgrade update data for attFileBoIdSet={}, expectUpdateCnt={}, actualUpdateCnt={}",
                    updateInfoAccumulator.getAttFileBoIdSet(),expectUpdateCnt,actualUpdateCnt);
            // Returns actualUpdateCnt, which updateBizData uses only to tell zero from non-zero.
            return actualUpdateCnt;
        }

        private static final String dbRouteKey = "wtc.wtctd";
        private static final String orderBy = "perperiodbegindate desc";
        private static final String sumRecordField =
                "id,attfileid,attfileid.id,attfilevid,attfilevid.id,personid,personid.id,attperattperiodid,perattperiodid,perattperiodid.masterid,perattperiodid.masterid.id";

        private int expectUpdateCnt = 0;
        private int actualUpdateCnt = 0;
        private List<Object[]> updateDataList = new ArrayList<>(16);

        /**
         * 暂存，达到批量上限时先落库。
         */
        private void store(final Object[] updateData) {
            if(updateDataList.size() >= storeBatchSize) { storeNow(); }
            updateDataList.add(updateData);
        }
        private void storeNow() {
            if(WTCCollections.isNotEmpty(updateDataList)) {
                perAttPeriodGetter.flushNewDataNow();
                HRDBUtil.executeBatch(
                        new DBRoute(dbRouteKey),
                        "update " + tableName + " set fattperattperiodpk = ? where fid = ?",
                        updateDataList
                );
                actualUpdateCnt += updateDataList.size();
                updateDataList = new ArrayList<>(16);
            }
        }
    }

    /**
     * 结算信息升级
     */
    private static class WtteInfoUpgrade {
        private PerAttPeriodGetter perAttPeriodGetter;
        private final int storeBatchSize;
        private final String entityName;
        private final String tableName;

        public WtteInfoUpgrade(String entityName, String tableName, int storeBatchSize) {
            this.entityName = entityName;
            this.tableName = tableName;
            this.storeBatchSize = storeBatchSize;
        }

        public WtteInfoUpgrade setPerAttPeriodGetter(PerAttPeriodGetter perAttPeriodGetter) {
            this.perAttPeriodGetter = perAttPeriodGetter;
            return this;
        }

        /**
         * Unlike the other two upgraders, this one filters on the file version id set, because
         * settlement rows reference the file version. The file base id is read from attfile.boid.
         */
        private int update(final UpdateInfoAccumulator updateInfoAccumulator) {
            HRBaseServiceHelper attRecordMainDao = new HRBaseServiceHelper(entityName);
            QFilter qFilter = new QFilter("attfile", "in", updateInfoAccumulator.getAttFileVIdSet());
            QFilter qFilter2 = new QFilter("attperattperiodpk", "=", 0L);
            qFilter.and(qFilter2);
            try(DataSet dataSet = attRecordMainDao.queryDataSet(this.getClass().getName() + ".queryDataSet." + entityName, selectFields, qFilter.toArray(), orderBy )) {
                while(dataSet.hasNext()) {
                    Row next = dataSet.next();
                    // Settlement rows carry the key in perattperiod and the period master in
                    // attperiod.masterid.id. Those values feed the same getter, so keys shared
                    // with daily data map to the same primary key.
                    long perAttPeriod =
                            perAttPeriodGetter.getOrGenPerAttPeriod(
                                    next.getString("perattperiod"),
                                    next.getLong("attfile.id"),
                                    next.getLong("attfile.boid"),
                                    next.getLong("attperiod.masterid.id")
                            );
                    if(perAttPeriod != 0L) {
                        Object[] updateData = new Object[]{perAttPeriod, next.getLong("id")};
                        store(updateData);
                    }
                    expectUpdateCnt++;
                }
                storeNow();
                log.info("PerAttPeriodBizDataUpgrade-WtteInfoUpgrade update data for attFileVIdSet={}, expectUpdateCnt={}, actualUpdateCnt={}",
                        updateInfoAccumulator.getAttFileVIdSet(),expectUpdateCnt,actualUpdateCnt);
                // Returned inside the try, so the dataset is closed after the log line and before
                // the count reaches the caller.
                return actualUpdateCnt;
            }
        }

        private static final String dbRouteKey = "wtc.wtte";
        private static final String orderBy = "createtime desc";
        private static final String selectFields =
                "id,perattperiod,attfile,attfile.id,attfile.boid,attperiod,attperiod.masterid,attperiod.masterid.id";

        private int expectUpdateCnt = 0;
        private int actualUpdateCnt = 0;
        private List<Object[]> updateDataList = new ArrayList<>(16);

        /**
         * 暂存，达到批量上限时先落库。
         */
        private void store(final Object[] updateData) {
            // storeNow already replaces the list when it wrote something, so rows always land in a
            // fresh list after a flush.
            if(updateDataList.size() >= storeBatchSize) { storeNow(); updateDataList = new ArrayList<>(16);}
            updateDataList.add(updateData);
        }
        private void storeNow() {
            if(WTCCollections.isNotEmpty(updateDataList)) {
                // Settlement updates run on a different route from the period inserts on wtc. Each
                // is its own batch, so an update can fail after the inserts have succeeded.
                perAttPeriodGetter.flushNewDataNow();
                HRDBUtil.executeBatch(
                        new DBRoute(dbRouteKey),
                        "update " + tableName + " set fattperattperiodpk = ? where fid = ?",
                        updateDataList
                );
                actualUpdateCnt += updateDataList.size();
                updateDataList = new ArrayList<>(16);
            }
        }
    }

    /**
     * 获取 id num 。
     * 逻辑：
     * 1. id 使用 db 全局 id 生成器，按批申请;
     * 2. number 按 wtp_perattperiod 编码规则批量获取，一批用完后再获取下一批;
     */
    private static class IDNumberGetter {
        private static final int batchSize = 1000;
        /**
         * The first block of 1000 ids is requested as soon as the getter is created, in doUpdate,
         * even if no row ever needs an id.
         */
        private long[] globalLongIds = DB.genGlobalLongIds(batchSize);
        private int idVernier = 0;
        public long getGlobalLongId() {
            // The cursor reaching the array length means the block is used up. Another 1000 are
            // requested and the cursor restarts at 0.
            if(idVernier == globalLongIds.length) { // 申请更多
                globalLongIds = DB.genGlobalLongIds(batchSize);
                idVernier = 0;
            }
            return globalLongIds[idVernier++];
        }

        private String[] numbers = new String[0];
        private int numberVernier = 0;
        public String getNumber() {
            // numbers starts empty, so the first call fetches 1000 codes from the wtp_perattperiod
            // code rule. Later fetches happen each time the cursor reaches the end of the array.
            if(numberVernier == numbers.length) {
                numbers = CodeRuleServiceHelper.getBatchNumber(
                        "wtp_perattperiod",
                        new HRBaseServiceHelper("wtp_perattperiod").generateEmptyDynamicObject(),
                        null, batchSize
                );
                numberVernier = 0;
            }
            return numbers[numberVernier++];
        }
    }

    /**
     * Maps a string period key to a primary key: first from the preload, then from periods
     * generated during this batch. Generated rows are queued as insert parameters and written only
     * when an upgrader calls flushNewDataNow.
     */
    private static class PerAttPeriodGetter {
        private final IDNumberGetter idNumGetter;
        private final List<Object[]> insertDataList = new ArrayList<>(16);
        // 人员考勤期间键到主键的缓存。
        private final Map<String,Long> cache = new HashMap<>(16);
        /**
         * Captured once, so every period generated by one getter gets the same create and modify
         * time.
         */
        private final Date currentDate = new Date();

        /**
         * Returned whenever a key cannot be resolved or generated. Being non-zero, it is written
         * by the upgraders and takes those rows out of the attperattperiodpk = 0 filter.
         */
        private static final long illegalPerAttPeriodId = 99999999;
        private static final String routeKey = "wtc";
        /**
         * Position of the generated primary key in the row from genPerAttPeriod, matching fid
         * first in insert_sql.
         */
        private static final int idIndex = 0;
        private static final String insert_sql =
                "INSERT INTO t_wtp_perattperiod (fid, fnumber, fattpersonid, fattfileid, fattfilevid, fperiodid, fperiodentryid, fstartdate, fenddate, ftotaldays, fbusistatus, flaststorage, ffirstnotstorage, fcreatorid, fcreatetime, fmodifytime, fmodifierid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

        /**
         * Loads existing periods of the batch's persons with business status "1" and then "0". The
         * second pass runs later, so for a key present in both, the status "0" primary key wins.
         */
        public PerAttPeriodGetter(final Set<Long> attPersonIdSet, IDNumberGetter idNumGetter) {
            PerAttPeriodQueryParam param = new PerAttPeriodQueryParam();
            param.setAttPersonIdSet(attPersonIdSet);
            param.setBusiStatus("1");
            List<PerAttPeriod> perAttPeriods = PerAttPeriodQueryServiceImpl.getInstance().queryPerAttPeriodEntity(param);
            for (PerAttPeriod perAttPeriod : perAttPeriods) { cache.put(perAttPeriod.getId(), perAttPeriod.getPrimaryId()); }
            param.setBusiStatus("0");
            perAttPeriods = PerAttPeriodQueryServiceImpl.getInstance().queryPerAttPeriodEntity(param);
            for (PerAttPeriod perAttPeriod : perAttPeriods) { cache.put(perAttPeriod.getId(), perAttPeriod.getPrimaryId()); }
            this.idNumGetter = idNumGetter;
        }

        /**
         * Inserts every queued period and empties the queue, so repeated calls from several
         * upgraders never insert a row twice.
         */
        private void flushNewDataNow() {
            if(WTCCollections.isNotEmpty(insertDataList)) {
                HRDBUtil.executeBatch(new DBRoute(routeKey), insert_sql, insertDataList);
                insertDataList.clear();
            }
        }

        /**
         * 尝试获取，不合意时直接安放非法值。
         * @param perAttPeriodKey   人员考勤期间键
         * @param attFileVid        档案版本id
         * @param attFileBoId       档案基础信息id
         * @param periodId          期间id
         * @return long
         */
        private long getOrGenPerAttPeriod(final String perAttPeriodKey,final Long attFileVid,final Long attFileBoId,final Long periodId) {
            // Checks the cache before the three ids, so a known key resolves even when the row
            // lacks file or period ids.
            if(perAttPeriodKey == null) { return illegalPerAttPeriodId; }
            Long perAttPeriodPK = cache.get(perAttPeriodKey);
            if(perAttPeriodPK != null) { return perAttPeriodPK; }
            // These are boxed values from the row. Nulls are turned away here, before
            // genPerAttPeriod unboxes them to long.
            if(attFileVid == null || attFileBoId == null || periodId == null) {
                return illegalPerAttPeriodId;
            }
            Object[] perAttPeriodData = genPerAttPeriod(perAttPeriodKey , attFileVid , attFileBoId , periodId , currentDate);
            if(perAttPeriodData.length > 0) {
                Long perAttPeriodId = (Long) perAttPeriodData[idIndex];
                cache.put(perAttPeriodKey , perAttPeriodId);
                // Caching before the insert is flushed lets later rows, and other tables in the
                // same batch, reuse the id at once. The database row appears only on the next
                // flush.
                insertDataList.add(perAttPeriodData);
                return perAttPeriodId;
            }
            return illegalPerAttPeriodId;
        }

        /**
         * Builds one insert parameter row in insert_sql column order, or returns an empty array
         * when the key is blank, an id is 0, the key has fewer than four parts, or parsing throws.
         */
        private Object[] genPerAttPeriod(String perAttPeriodKey, long attFileVid, long attFileBoId, long periodId, Date date) {
            if(HRStringUtils.isEmpty(perAttPeriodKey) || attFileVid == 0 || attFileBoId == 0 || periodId == 0) {
                return new Object[0];
            }
            try {
                long pkId = idNumGetter.getGlobalLongId();
                String number = idNumGetter.getNumber();
                // 键格式：人员id_期间分录id_开始日期_结束日期
                String[] split = perAttPeriodKey.split("_");
                // Only the first four parts are read. Extra parts are ignored.
                if(split.length < 4) { return new Object[0]; }
                long    attPersonId     = Long.parseLong( split[0] );
                long    periodEntryId   = Long.parseLong( split[1] );
                Date    startDate       = WTCDateUtils.str2Date( split[2] , "yyyy-MM-dd" );
                Date    endDate         = WTCDateUtils.str2Date( split[3] , "yyyy-MM-dd" );
                // Counts both ends: a start and end on the same day give 1, and a 30-day span
                // whose end is 29 days after the start gives 30.
                int     totalDays       = WTCDateUtils.daysBetween(startDate,endDate) + 1;

                // Columns after the dates are the total days, business status "0", the char '0'
                // for both storage flags, creator id 1, create time, modify time and modifier id
                // 1. The 17 values match the 17 placeholders.
                return new Object[]{
                        pkId,number,
                        attPersonId,attFileBoId,attFileVid,
                        periodId,periodEntryId,
                        startDate,endDate,totalDays,
                        "0",
                        '0','0',
                        1L,date,date,1L,
                };
            } catch (Exception exception) {
                // Any parse failure in the key is logged and turned into an empty row, so the
                // caller returns the fallback constant for this record.
                log.error(exception);
                return new Object[0];
            }
        }
    }
}
