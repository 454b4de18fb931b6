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
 * Coordination (HR change to attendance) helpers. A person change info is
 * {"data": {"effectTime": ms, ...}, entity: {changeType: [changed row (with "boid"), ...]}, ...}.
 */
public class CoordinationHelper {
    private static final CoordinationHelper INSTANCE = new CoordinationHelper();

    /** The HR entities attendance needs the changes of: those an attendance file refers to. */
    private static final Set<String> ATTEND_ENTITIES = Set.of("hrpi_person", "hrpi_depemp", "hrpi_empposorgrel");

    /**
     * Message sub-numbers of a resignation, a retirement and an internal retirement; the real numbers can't be read
     * from the code, so these plain codes are this project's choice.
     */
    private static final Set<String> RESIGN_SUB_NOS = Set.of("resign", "retire", "internalretire");

    public static CoordinationHelper getInstance() {
        return INSTANCE;
    }

    /** The changes of the change info by entity and change type (every key but "data"). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, List<Map<String, Object>>>> getChangeContentByAll(Map<String, Map<String, Object>> changeAll) {
        Map<String, Map<String, List<Map<String, Object>>>> content = new HashMap<>();
        if (changeAll != null) {
            changeAll.forEach((entity, changes) -> {
                if (!"data".equals(entity) && changes != null) {
                    Map<String, List<Map<String, Object>>> byType = new HashMap<>();
                    changes.forEach((type, rows) -> byType.put(type, (List<Map<String, Object>>) rows));
                    content.put(entity, byType);
                }
            });
        }
        return content;
    }

    /** The changed rows of the entities attendance needs, each with its "entity" and "changeType"; an error if none. */
    public List<Map<String, Object>> getAttendNeedChange(Map<String, Map<String, List<Map<String, Object>>>> changeContent) {
        List<Map<String, Object>> changes = new ArrayList<>();
        changeContent.forEach((entity, byType) -> {
            if (ATTEND_ENTITIES.contains(entity)) {
                byType.forEach((type, rows) -> rows.forEach(row -> {
                    Map<String, Object> change = new HashMap<>(row);
                    change.put("entity", entity);
                    change.put("changeType", type);
                    changes.add(change);
                }));
            }
        });
        if (changes.isEmpty()) {
            throw new IllegalStateException("no change that attendance needs");
        }
        return changes;
    }

    /** The first change of the entity (of that change type, or of any when it is null); null if none. */
    public Map<String, Object> getHrPiEntityChg(List<Map<String, Object>> attendNeedChange, String entity, String changeType) {
        return attendNeedChange.stream().filter(change -> entity.equals(change.get("entity"))
                && (changeType == null || changeType.equals(change.get("changeType")))).findFirst().orElse(null);
    }

    public boolean checkIfResign(String msgSubNo) {
        return msgSubNo != null && RESIGN_SUB_NOS.contains(msgSubNo.trim());
    }

    /** The attendance file versions of the person valid on the day (bsed <= day <= bsled). */
    public List<DynamicObject> queryAttListByPersonIdAndDay(Long personId, Date day) {
        ZoneId zone = ZoneId.systemDefault();
        Date date = Date.from(day.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
        return Arrays.asList(new HRBaseServiceHelper("wtp_attfilebase").query("id,org", new QFilter[]{
                new QFilter("person", "=", personId), new QFilter("bsed", "<=", date), new QFilter("bsled", ">=", date),
                new QFilter("iscurrentversion", "=", "1")}));
    }
}
