package kd.wtc.wtp.business.coordination.helper;

import kd.bos.dataentity.entity.DynamicObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CoordinationHelper {
    private static final CoordinationHelper INSTANCE = new CoordinationHelper();

    public static CoordinationHelper getInstance() {
        return INSTANCE;
    }

    private static UnsupportedOperationException pending() {
        return new UnsupportedOperationException("issue 10: CoorTaskCenterUpgrade");
    }

    public Map<String, Map<String, List<Map<String, Object>>>> getChangeContentByAll(Map<String, Map<String, Object>> changeAll) {
        throw pending();
    }

    public List<Map<String, Object>> getAttendNeedChange(Map<String, Map<String, List<Map<String, Object>>>> changeContent) {
        throw pending();
    }

    public Map<String, Object> getHrPiEntityChg(List<Map<String, Object>> attendNeedChange, String entity, String changeType) {
        throw pending();
    }

    public boolean checkIfResign(String msgSubNo) {
        throw pending();
    }

    public List<DynamicObject> queryAttListByPersonIdAndDay(Long personId, Date day) {
        throw pending();
    }
}
