// Stand-in for the platform's multi-language resources: always returns the default (Chinese) text.
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    public static String loadKDString(String defaultText, String resId, String project, Object... args) {
        if (defaultText == null || args == null || args.length == 0) {
            return defaultText;
        }
        return String.format(defaultText, args);
    }
}
