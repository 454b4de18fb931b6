package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccountPlanDateUpgradeTest {
    @Test
    void writesPhaseNamesOfPlansButThePresetOnes() throws Exception {
        TestData.exec("insert into t_wtp_phaseentry (fentryid, fid, fphasename) values"
                        + " (10, 1484706461694033920, 'Preset phase'), (11, 5, 'Phase one'), (12, 5, ' ')",
                "insert into t_wtp_phaseentry_l (fpkid, fentryid, flocaleid, fphasenamelang) values"
                        + " ('A', 10, 'zh_CN', 'Old preset'), ('B', 11, 'zh_CN', 'Old'), ('C', 11, 'en_US', 'Phase 1')");
        List<?> results = (List<?>) HostRunner.run("upgrade", AccountPlanDateUpgrade.class.getName());
        assertTrue(((UpgradeResult) results.get(1)).isSuccess());
        assertEquals("[10 zh_CN Old preset, 11 en_US Phase 1, 11 zh_CN Phase one]", TestData.rows(
                "select fentryid, flocaleid, fphasenamelang from t_wtp_phaseentry_l order by fentryid, flocaleid").stream()
                .map(r -> r.get("fentryid") + " " + r.get("flocaleid") + " " + r.get("fphasenamelang")).toList().toString());
    }
}
