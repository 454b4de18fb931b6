// The host runner: does the platform's part in calling this module's entry points, one command line a call.
package wtcrunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import kd.bos.db.DB;
import kd.bos.service.upgrade.IUpgradeService;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostRunner {
    private static final String USAGE = "usage: api <controller> <method> <json|@file> | webapi <plugin> <json|@file>"
            + " | upgrade <class> [dbKey] | task <class> [key=value ...] | service <class> <method>";

    public static void main(String[] args) throws Exception {
        try {
            System.out.println(JSON.toJSONString(run(args), SerializerFeature.WriteDateUseDateFormat));
        } finally {
            DB.shutdown();
        }
    }

    /** Runs one call and answers what it returned (for upgrade, the two hooks' results; for task, its success). */
    public static Object run(String... args) throws Exception {
        if (args.length < 2) {
            throw new IllegalArgumentException(USAGE);
        }
        Class<?> type = Class.forName(args[1]);
        Object target = type.getDeclaredConstructor().newInstance();
        try {
            switch (args[0]) {
                case "api":
                    Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(args[2])
                            && m.getParameterCount() == 1).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no method " + args[2]));
                    return method.invoke(target, (Object) JSON.parseObject(json(args, 3), method.getGenericParameterTypes()[0]));
                case "webapi":
                    return type.getMethod("doCustomService", Map.class).invoke(target, JSON.parseObject(json(args, 2), Map.class));
                case "upgrade":
                    String dbKey = args.length > 2 ? args[2] : "wtc";
                    IUpgradeService service = (IUpgradeService) target;
                    return List.of(service.beforeExecuteSqlWithResult("", "", dbKey, ""),
                            service.afterExecuteSqlWithResult("", "", dbKey, ""));
                case "task":
                    Map<String, Object> params = new HashMap<>();
                    for (String pair : Arrays.copyOfRange(args, 2, args.length)) {
                        params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                    ((AbstractWtcTaskUpgrade) target).execute(params);
                    return Map.of("success", true);
                case "service":
                    return type.getMethod(args[2]).invoke(target);
                default:
                    throw new IllegalArgumentException(USAGE);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** The JSON argument, inline or, as @file, from that file. */
    private static String json(String[] args, int index) throws Exception {
        String text = args.length > index ? args[index] : "{}";
        return text.startsWith("@") ? new String(Files.readAllBytes(Paths.get(text.substring(1))), "UTF-8") : text;
    }
}
