package kd.wtc.wtp.business.quota;

/**
 * A quota line's detail number: "QU-" and the line id in base 36, upper case, zero-padded to 13 digits
 * (the length of the largest long), e.g. QU-0YBJCWBUZGYXS.
 */
public class QTLineDetailNumHelper {
    private static final String PREFIX = "QU-";
    private static final int DIGITS = 13;

    private QTLineDetailNumHelper() {
    }

    public static String convertNum(long id) {
        StringBuilder digits = new StringBuilder(Long.toString(id, 36).toUpperCase());
        while (digits.length() < DIGITS) {
            digits.insert(0, '0');
        }
        return PREFIX + digits;
    }

    public static long convertId(String number) {
        return Long.parseLong(number.substring(PREFIX.length()), 36);
    }
}
