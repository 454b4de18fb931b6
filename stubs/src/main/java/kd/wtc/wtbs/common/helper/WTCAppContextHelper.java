// Stand-in for the attendance base application context.
package kd.wtc.wtbs.common.helper;

public class WTCAppContextHelper {
    private WTCAppContextHelper() {
    }

    /** The project parameters: here the system properties. */
    public static ProjectParams getProjectParams() {
        return new ProjectParams();
    }

    public static <T> T getBean(Class<T> type) {
        throw new UnsupportedOperationException("issue 7: OrgBdDataUpgradeServiceWTPV4");
    }

    public static class ProjectParams {
        public Integer getInteger(String key, Integer defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }
    }
}
