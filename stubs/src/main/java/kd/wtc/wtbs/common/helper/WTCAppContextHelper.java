// Stand-in for the attendance base application context.
package kd.wtc.wtbs.common.helper;

public class WTCAppContextHelper {
    private WTCAppContextHelper() {
    }

    /** The project parameters: here the system properties. */
    public static ProjectParams getProjectParams() {
        return new ProjectParams();
    }

    /** The beans, one instance per class. */
    private static final java.util.Map<Class<?>, Object> BEANS = new java.util.concurrent.ConcurrentHashMap<>();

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
