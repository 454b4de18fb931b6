// Stand-in for the attendance base organisation upgrade helper.
package kd.wtc.wtbs.business.upgrade;

import kd.bos.service.upgrade.UpgradeResult;

import java.util.List;
import java.util.function.Function;

public class OrgUpgradeHelper {
    private OrgUpgradeHelper() {
    }

    public static UpgradeResult getUpgradeResult(String dbKey, List<OrgBdUpgradeParam> list,
                                                 Function<OrgBdUpgradeParam, UpgradeResult> function) {
        throw new UnsupportedOperationException("issue 7: organisation of preset base data");
    }
}
