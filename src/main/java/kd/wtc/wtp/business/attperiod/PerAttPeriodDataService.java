/*
 * Builds person attendance periods (wtp_perattperiod) from the attendance file versions mapped to
 * each attendance person, clipping every period entry to the version's bsed–bsled range, then
 * numbering and saving the new rows in one batch. Rows already stored for those persons are read
 * first into a key set, so reruns and overlapping versions add no duplicates. One shared instance
 * is handed out, and it keeps no state between calls.
 */
package kd.wtc.wtp.business.attperiod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 人员考勤期间：由考勤档案各版本及其考勤期间生成并保存。
 */
public class PerAttPeriodDataService {
    private static final PerAttPeriodDataService INSTANCE = new PerAttPeriodDataService();

    public static PerAttPeriodDataService getInstance() {
        return INSTANCE;
    }

    /**
     * 按档案（BOID对应考勤人员）生成人员考勤期间：档案版本的考勤期间中与版本重叠的每个分录生成一条，
     * 日期截取到版本有效期内；只保存尚未存在的（考勤人员_期间分录_开始日期_结束日期）
     *
     * @param fullSync 全量同步，true取档案全部版本，false仅取当前版本
     */
    public void processAndSavePerAttPeriodData(Map<Long, Long> fileBoIdToAttPersonId, boolean fullSync) {
        // An empty map returns before any query.
        if (fileBoIdToAttPersonId.isEmpty()) {
            return;
        }
        HRBaseServiceHelper perAttPeriodHelper = new HRBaseServiceHelper("wtp_perattperiod");
        // Keys join the person id, the period entry id and both dates as yyyy-MM-dd, so two rows
        // that differ only in time of day count as the same row.
        Set<String> keys = new HashSet<>(16);
        QFilter personFilter = new QFilter("attpersonid", "in", new HashSet<>(fileBoIdToAttPersonId.values()));
        for (DynamicObject stored : perAttPeriodHelper.query("id,attpersonid,periodentryid,startdate,enddate", personFilter.toArray())) {
            keys.add(key(stored.getLong("attpersonid"), stored.getLong("periodentryid"), stored.getDate("startdate"), stored.getDate("enddate")));
        }

        QFilter versionFilter = new QFilter("boid", "in", fileBoIdToAttPersonId.keySet());
        if (!fullSync) {
            versionFilter.and("iscurrentversion", "=", "1");
        }
        List<DynamicObject> newPeriods = new ArrayList<>(16);
        Date now = new Date();
        for (DynamicObject version : new HRBaseServiceHelper("wtp_attfilebase").query("id,boid,bsed,bsled,period", versionFilter.toArray())) {
            DynamicObject period = (DynamicObject) version.get("period");
            if (period == null) {
                continue;
            }
            // Every returned version's boid is a key of the map because of the boid filter above.
            long attPersonId = fileBoIdToAttPersonId.get(version.getLong("boid"));
            for (DynamicObject entry : period.getDynamicObjectCollection("entryentity")) {
                Date begin = entry.getDate("begindate");
                Date finish = entry.getDate("enddate");
                // Clips the entry to the version: start is the later of the entry begin and bsed,
                // and end is the earlier of the entry end and bsled. For example, an entry from
                // the 1st to the 31st of a month and a version starting on the 15th give the 15th
                // to the 31st, and totaldays below is 17 because the count includes both ends.
                Date start = begin.after(version.getDate("bsed")) ? begin : version.getDate("bsed");
                Date end = finish.before(version.getDate("bsled")) ? finish : version.getDate("bsled");
                // Start after end means the entry lies outside the version, so it is skipped. A
                // false result from keys.add means the row is already stored or an earlier version
                // in this run produced it.
                if (start.after(end) || !keys.add(key(attPersonId, entry.getLong("id"), start, end))) {
                    continue;
                }
                DynamicObject perAttPeriod = perAttPeriodHelper.generateEmptyDynamicObject();
                perAttPeriod.set("attpersonid", attPersonId);
                perAttPeriod.set("attfileid", version.getLong("boid"));
                perAttPeriod.set("attfilevid", version.getLong("id"));
                perAttPeriod.set("periodid", period.getLong("id"));
                perAttPeriod.set("periodentryid", entry.getLong("id"));
                perAttPeriod.set("startdate", start);
                perAttPeriod.set("enddate", end);
                perAttPeriod.set("totaldays", WTCDateUtils.daysBetween(start, end) + 1);
                // 业务状态、存储标记同回填升级生成的人员考勤期间
                perAttPeriod.set("busistatus", "0");
                perAttPeriod.set("laststorage", "0");
                perAttPeriod.set("firstnotstorage", "0");
                perAttPeriod.set("createtime", now);
                perAttPeriod.set("modifytime", now);
                newPeriods.add(perAttPeriod);
            }
        }
        if (newPeriods.isEmpty()) {
            return;
        }
        // Numbers are fetched in one batch sized to the new rows and are assigned in list order
        // before the single save.
        String[] numbers = CodeRuleServiceHelper.getBatchNumber("wtp_perattperiod",
                perAttPeriodHelper.generateEmptyDynamicObject(), null, newPeriods.size());
        for (int i = 0; i < numbers.length; i++) {
            newPeriods.get(i).set("number", numbers[i]);
        }
        perAttPeriodHelper.save(newPeriods);
    }

    private static String key(long attPersonId, long periodEntryId, Date start, Date end) {
        // Formats in the default time zone, so the day part of a key follows that zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return attPersonId + "_" + periodEntryId + "_" + format.format(start) + "_" + format.format(end);
    }
}
