/*
 * Carries the parameters of an attendance file schedule upgrade: a main BOID, a raw set of
 * schedule update enums and a list of file versions.
 */
package kd.wtc.wtp.common;

import kd.bos.dataentity.entity.DynamicObject;

import java.util.List;
import java.util.Set;

public class AttFileScheduleUpgradeParam {
    private Long mainBoId;
    /**
     * A raw Set, so the element type is not checked at compile time.
     */
    private Set updateScheduleEnumSet;
    private List<DynamicObject> attFileByFileList;

    public Long getMainBoId() {
        return mainBoId;
    }

    public void setMainBoId(Long mainBoId) {
        this.mainBoId = mainBoId;
    }

    public Set getUpdateScheduleEnumSet() {
        return updateScheduleEnumSet;
    }

    public void setUpdateScheduleEnumSet(Set updateScheduleEnumSet) {
        this.updateScheduleEnumSet = updateScheduleEnumSet;
    }

    public void setAttFileByFileList(List<DynamicObject> attFileByFileList) {
        this.attFileByFileList = attFileByFileList;
    }
}
