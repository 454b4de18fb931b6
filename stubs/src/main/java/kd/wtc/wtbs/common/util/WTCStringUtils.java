// Stand-in for the attendance base library's string helpers.
package kd.wtc.wtbs.common.util;

import java.util.ArrayList;
import java.util.List;

public final class WTCStringUtils {

    private WTCStringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Splits on the literal separator, dropping empty pieces; null for null text. */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return null;
        }
        if (isEmpty(separator)) {
            return text.isEmpty() ? new String[0] : new String[] {text};
        }
        List<String> parts = new ArrayList<>();
        int from = 0;
        int at;
        while ((at = text.indexOf(separator, from)) >= 0) {
            if (at > from) {
                parts.add(text.substring(from, at));
            }
            from = at + separator.length();
        }
        if (from < text.length()) {
            parts.add(text.substring(from));
        }
        return parts.toArray(new String[0]);
    }
}
