package kd.wtc.wtp.business.quota;

public class QTLineDetailNumHelper {
    private QTLineDetailNumHelper() {
    }

    public static String convertNum(long id) {
        throw new UnsupportedOperationException("issue 3: quota OpenAPI");
    }

    public static long convertId(String number) {
        throw new UnsupportedOperationException("issue 3: quota OpenAPI");
    }
}
