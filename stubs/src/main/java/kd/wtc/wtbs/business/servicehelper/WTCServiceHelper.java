// Stand-in for the attendance base service helper that calls other apps' services (in process, by app and service name).
package kd.wtc.wtbs.business.servicehelper;

import kd.hr.hpfs.mservice.HPFSPersonChgService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class WTCServiceHelper {
    private static final Map<String, Object> HR_SERVICES = Map.of("hpfs.IHPFSPersonChgService", new HPFSPersonChgService());

    private WTCServiceHelper() {
    }

    public static Object invokeHRService(String appId, String serviceName, String methodName, Object[] args) {
        Object service = HR_SERVICES.get(appId + "." + serviceName);
        if (service != null) {
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    try {
                        return method.invoke(service, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no HR service " + appId + "." + serviceName + "." + methodName);
    }
}
