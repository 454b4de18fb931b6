// Stand-in for the attendance base library's cache helpers: one process-wide in-memory cache.
package kd.wtc.wtbs.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.DistributeSessionlessCache;

public final class WTCCacheUtils {

    private static final DistributeSessionlessCache CACHE = new DistributeSessionlessCache() {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @Override
        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    };

    private WTCCacheUtils() {
    }

    public static DistributeSessionlessCache getCache() {
        return CACHE;
    }

    public static String getKey(String app, String entity) {
        return app + "_" + entity;
    }
}
