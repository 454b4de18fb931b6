// Stand-in for the attendance base person attendance period query parameters.
package kd.wtc.wtbs.common.model.period;

import java.util.Set;

public class PerAttPeriodQueryParam {
    public void setAttPersonIdSet(Set<Long> attPersonIdSet) {
        throw new UnsupportedOperationException("issue 9: PerAttPeriodBizDataUpgrade");
    }

    public void setBusiStatus(String busiStatus) {
        throw new UnsupportedOperationException("issue 9: PerAttPeriodBizDataUpgrade");
    }
}
