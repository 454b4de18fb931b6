/*
 * Runs the account plan date upgrade over phase entries and their localized names. It expects
 * zh_CN names to be rewritten from the phase name, except on the entry of the plan the test treats
 * as preset. A blank phase name gets no row, and other locales keep their text. A second run that
 * cannot write a name must fail and leave every row unchanged.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccountPlanDateUpgradeTest {
    @Test
    void writesPhaseNamesOfPlansButThePresetOnes() throws Exception {
        TestData.exec("insert into t_wtp_phaseentry (fentryid, fid, fphasename) values"
                        + " (10, 1484706461694033920, 'Preset phase'), (11, 5, 'Phase one'), (12, 5, ' ')",
                "insert into t_wtp_phaseentry_l (fpkid, fentryid, flocaleid, fphasenamelang) values"
                        + " ('A', 10, 'zh_CN', 'Old preset'), ('B', 11, 'zh_CN', 'Old'), ('C', 11, 'en_US', 'Phase 1')");
        List<?> results = (List<?>) HostRunner.run("upgrade", AccountPlanDateUpgrade.class.getName());
        // Only the second result in the returned list is checked.
        assertTrue(((UpgradeResult) results.get(1)).isSuccess());
        String names = "select fentryid, flocaleid, fphasenamelang from t_wtp_phaseentry_l order by fentryid, flocaleid";
        List<Map<String, Object>> written = TestData.rows(names);
        // Entry 11's zh_CN text goes from 'Old' to 'Phase one', its en_US 'Phase 1' stays, and
        // entry 12 with a blank name gets nothing.
        assertEquals("[10 zh_CN Old preset, 11 en_US Phase 1, 11 zh_CN Phase one]", written.stream()
                .map(r -> r.get("fentryid") + " " + r.get("flocaleid") + " " + r.get("fphasenamelang")).toList().toString());

        // a name that cannot be written leaves the names as they were
        TestData.exec("alter table t_wtp_phaseentry_l add constraint short_names check (length(fphasenamelang) <= 10)",
                "update t_wtp_phaseentry set fphasename = 'Phase number one' where fentryid = 11");
        // 'Phase number one' has 16 characters, over the 10 the new check allows, so this run must
        // fail and roll back.
        results = (List<?>) HostRunner.run("upgrade", AccountPlanDateUpgrade.class.getName());
        assertFalse(((UpgradeResult) results.get(1)).isSuccess());
        assertEquals(written, TestData.rows(names));
    }
}
