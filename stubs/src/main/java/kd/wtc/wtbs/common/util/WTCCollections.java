// Stand-in for the attendance base library's collection helpers.
package kd.wtc.wtbs.common.util;

import java.util.Collection;

public final class WTCCollections {

    private WTCCollections() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
