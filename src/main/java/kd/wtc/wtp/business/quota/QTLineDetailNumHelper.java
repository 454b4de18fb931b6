/*
 * Maps quota line detail ids to numbers and back; convertId reverses convertNum because leading
 * zeros do not change a base-36 parse.
 */
package kd.wtc.wtp.business.quota;

/**
 * 额度明细编号："QU-"加明细ID的36进制大写，左补0到13位（long最大值的位数），如QU-0YBJCWBUZGYXS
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
        // Lowercase input parses too, since parseLong accepts either case for base-36 letters.
        return Long.parseLong(number.substring(PREFIX.length()), 36);
    }
}
