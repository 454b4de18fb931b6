/*
 * Picks apart an HR change message for attendance. getChangeContentByAll drops the "data" key and
 * casts the rest into entity, then change type, then rows. getAttendNeedChange flattens the rows
 * of the three attendance entities into tagged maps, and getHrPiEntityChg searches those, each
 * taking the previous method's output. The other two methods test a resignation sub-code and read
 * a person's current file versions valid on a day.
 */
package kd.wtc.wtp.business.coordination.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 协同（人事变动同步考勤）工具类
 * 人员变动信息：{"data": {"effectTime": 毫秒, ...}, 实体: {变动类型: [变动行（含"boid"）, ...]}, ...}
 */
public class CoordinationHelper {
    private static final CoordinationHelper INSTANCE = new CoordinationHelper();

    /** 考勤需要的人事实体：考勤档案引用的实体 */
    private static final Set<String> ATTEND_ENTITIES = Set.of("hrpi_person", "hrpi_depemp", "hrpi_empposorgrel");

    /** 离职/退休/内退的消息子编码 */
    private static final Set<String> RESIGN_SUB_NOS = Set.of("resign", "retire", "internalretire");

    public static CoordinationHelper getInstance() {
        return INSTANCE;
    }

    /** 按实体、变动类型取变动内容（"data"以外的键） */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, List<Map<String, Object>>>> getChangeContentByAll(Map<String, Map<String, Object>> changeAll) {
        Map<String, Map<String, List<Map<String, Object>>>> content = new HashMap<>();
        if (changeAll != null) {
            changeAll.forEach((entity, changes) -> {
                if (!"data".equals(entity) && changes != null) {
                    Map<String, List<Map<String, Object>>> byType = new HashMap<>();
                    // A value that is not a List fails at this cast; elements that are not maps
                    // fail only when a later method reads them.
                    changes.forEach((type, rows) -> byType.put(type, (List<Map<String, Object>>) rows));
                    content.put(entity, byType);
                }
            });
        }
        return content;
    }

    /** 考勤需要的实体的变动行，每行带上"entity"和"changeType"；没有则报错 */
    public List<Map<String, Object>> getAttendNeedChange(Map<String, Map<String, List<Map<String, Object>>>> changeContent) {
        List<Map<String, Object>> changes = new ArrayList<>();
        changeContent.forEach((entity, byType) -> {
            if (ATTEND_ENTITIES.contains(entity)) {
                byType.forEach((type, rows) -> rows.forEach(row -> {
                    // Each row is copied before tagging, so the caller's content maps stay
                    // unchanged; a row that already has entity or changeType keys has them
                    // overwritten.
                    Map<String, Object> change = new HashMap<>(row);
                    change.put("entity", entity);
                    change.put("changeType", type);
                    changes.add(change);
                }));
            }
        });
        // Callers get an exception instead of an empty list when no attendance entity changed.
        if (changes.isEmpty()) {
            throw new IllegalStateException("no change that attendance needs");
        }
        return changes;
    }

    /** 实体的第一条变动（changeType为空不限变动类型），没有返回null */
    public Map<String, Object> getHrPiEntityChg(List<Map<String, Object>> attendNeedChange, String entity, String changeType) {
        // Returns the first match in flattening order, which follows HashMap iteration, so the
        // pick among several changes of one entity is not fixed.
        return attendNeedChange.stream().filter(change -> entity.equals(change.get("entity"))
                && (changeType == null || changeType.equals(change.get("changeType")))).findFirst().orElse(null);
    }

    public boolean checkIfResign(String msgSubNo) {
        // The trim lets padded codes such as " resign " match; null gives false.
        return msgSubNo != null && RESIGN_SUB_NOS.contains(msgSubNo.trim());
    }

    /** 查询人员当天有效（bsed <= 当天 <= bsled）的当前考勤档案版本 */
    public List<DynamicObject> queryAttListByPersonIdAndDay(Long personId, Date day) {
        ZoneId zone = ZoneId.systemDefault();
        // Truncates day to midnight in the system zone so the bsed and bsled bounds compare whole
        // dates; a time of 15:00 becomes 00:00 of the same date.
        Date date = Date.from(day.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
        return Arrays.asList(new HRBaseServiceHelper("wtp_attfilebase").query("id,org", new QFilter[]{
                new QFilter("person", "=", personId), new QFilter("bsed", "<=", date), new QFilter("bsled", ">=", date),
                new QFilter("iscurrentversion", "=", "1")}));
    }
}
