// Stand-in for the attendance base library's string helpers.
package kd.wtc.wtbs.common.util.third.util;

import java.util.Collection;
import java.util.stream.Collectors;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Joins the elements' String.valueOf with the separator; null for a null collection. */
    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return null;
        }
        return items.stream().map(String::valueOf)
                .collect(Collectors.joining(separator == null ? "" : separator));
    }
}
