// Stand-in for the attendance base organisation upgrade helper: runs the upgrade of each table and joins the results.
package kd.wtc.wtbs.business.upgrade;

import kd.bos.service.upgrade.UpgradeResult;

import java.util.List;
import java.util.StringJoiner;
import java.util.function.Function;

public class OrgUpgradeHelper {
    private OrgUpgradeHelper() {
    }

    /** One result for all tables: successful only when each is, with their logs and errors one a line. */
    public static UpgradeResult getUpgradeResult(String dbKey, List<OrgBdUpgradeParam> list,
                                                 Function<OrgBdUpgradeParam, UpgradeResult> function) {
        StringJoiner logs = new StringJoiner("\n");
        StringJoiner errors = new StringJoiner("\n");
        boolean success = true;
        for (OrgBdUpgradeParam param : list) {
            UpgradeResult one = function.apply(param);
            success &= one.isSuccess();
            if (one.getLog() != null) {
                logs.add(one.getLog());
            }
            if (one.getErrorInfo() != null) {
                errors.add(one.getErrorInfo());
            }
        }
        UpgradeResult result = new UpgradeResult();
        result.setSuccess(success);
        result.setLog(logs.toString());
        result.setErrorInfo(errors.length() == 0 ? null : errors.toString());
        return result;
    }
}
