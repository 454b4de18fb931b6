// Stand-in for the attendance base service helper that calls other apps' services.
package kd.wtc.wtbs.business.servicehelper;

public class WTCServiceHelper {
    private WTCServiceHelper() {
    }

    public static Object invokeHRService(String appId, String serviceName, String methodName, Object[] args) {
        throw new UnsupportedOperationException("issue 10: CoorTaskCenterUpgrade");
    }
}
