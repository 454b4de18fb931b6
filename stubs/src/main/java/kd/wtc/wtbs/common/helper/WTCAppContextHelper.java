// Stand-in for the attendance base application context.
package kd.wtc.wtbs.common.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WTCAppContextHelper {
    /** The beans, one instance per class. */
    private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

    private WTCAppContextHelper() {
    }

    /** The project parameters: here the system properties. */
    public static ProjectParams getProjectParams() {
        return new ProjectParams();
    }

    /** The bean of a class, made with its no-arg constructor on first use. */
    public static <T> T getBean(Class<T> type) {
        return type.cast(BEANS.computeIfAbsent(type, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make bean " + key.getName(), e);
            }
        }));
    }

    public static class ProjectParams {
        public Integer getInteger(String key, Integer defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }
    }
}
