// Stand-in for the attendance base batch helper.
package kd.wtc.wtbs.common.util;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class WTCBatchHandleUtils {
    private WTCBatchHandleUtils() {
    }

    public static <T, P, K, V> void batchHandleMap(Map<K, V> returnMap, List<T> list, int batchSize, P param,
                                                   BiFunction<List<T>, P, Map<K, V>> function) {
        throw new UnsupportedOperationException("issue 8: AttFileScheduleUpgrade");
    }
}
