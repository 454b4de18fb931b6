// Stand-in for the attendance base batch helper.
package kd.wtc.wtbs.common.util;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class WTCBatchHandleUtils {
    private WTCBatchHandleUtils() {
    }

    /** Calls the function on each batch of batchSize items (at least one) of the list; its non-null answers go to returnMap. */
    public static <T, P, K, V> void batchHandleMap(Map<K, V> returnMap, List<T> list, int batchSize, P param,
                                                   BiFunction<List<T>, P, Map<K, V>> function) {
        int size = Math.max(batchSize, 1);
        for (int from = 0; from < list.size(); from += size) {
            Map<K, V> answer = function.apply(list.subList(from, Math.min(from + size, list.size())), param);
            if (answer != null) {
                returnMap.putAll(answer);
            }
        }
    }
}
