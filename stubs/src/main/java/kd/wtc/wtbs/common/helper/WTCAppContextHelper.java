// Stand-in for the attendance base application context.
package kd.wtc.wtbs.common.helper;

public class WTCAppContextHelper {
    private WTCAppContextHelper() {
    }

    /** The project parameters. */
    public static ProjectParams getProjectParams() {
        return new ProjectParams();
    }

    public static <T> T getBean(Class<T> type) {
        throw new UnsupportedOperationException("issue 7: OrgBdDataUpgradeServiceWTPV4");
    }

    public static class ProjectParams {
        public Integer getInteger(String key, Integer defaultValue) {
            throw new UnsupportedOperationException("issue 3: quota OpenAPI");
        }
    }
}
