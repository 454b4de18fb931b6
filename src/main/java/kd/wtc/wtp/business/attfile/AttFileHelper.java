package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;

import java.util.List;
import java.util.Set;

public class AttFileHelper {
    private AttFileHelper() {
    }

    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, Set<Long> notInBoIds, boolean flag,
                                                           String properties, boolean flag2) {
        throw new UnsupportedOperationException("issue 8: AttFileScheduleUpgrade");
    }

    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, boolean flag) {
        throw new UnsupportedOperationException("issue 8: AttFileScheduleUpgrade");
    }
}
