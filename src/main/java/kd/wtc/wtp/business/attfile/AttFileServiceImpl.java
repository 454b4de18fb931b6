package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;

import java.util.List;
import java.util.Set;

public class AttFileServiceImpl {
    private static final AttFileServiceImpl INSTANCE = new AttFileServiceImpl();

    public static AttFileServiceImpl getInstance() {
        return INSTANCE;
    }

    public void cutAllBaseAndRuleSchedule(List<DynamicObject> files, Set updateScheduleEnumSet, Long mainBoId, boolean flag) {
        throw new UnsupportedOperationException("issue 8: AttFileScheduleUpgrade");
    }
}
