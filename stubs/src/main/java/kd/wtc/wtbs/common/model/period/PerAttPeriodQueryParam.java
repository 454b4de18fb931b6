// Stand-in for the attendance base person attendance period query parameters.
package kd.wtc.wtbs.common.model.period;

import java.util.Set;

public class PerAttPeriodQueryParam {
    private Set<Long> attPersonIdSet;
    private String busiStatus;

    public Set<Long> getAttPersonIdSet() {
        return attPersonIdSet;
    }

    public void setAttPersonIdSet(Set<Long> attPersonIdSet) {
        this.attPersonIdSet = attPersonIdSet;
    }

    public String getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }
}
