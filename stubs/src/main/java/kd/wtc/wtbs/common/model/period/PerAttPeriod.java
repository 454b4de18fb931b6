// Stand-in for the attendance base person attendance period model.
package kd.wtc.wtbs.common.model.period;

public class PerAttPeriod {
    public String getId() {
        throw new UnsupportedOperationException("issue 9: PerAttPeriodBizDataUpgrade");
    }

    public Long getPrimaryId() {
        throw new UnsupportedOperationException("issue 9: PerAttPeriodBizDataUpgrade");
    }
}
