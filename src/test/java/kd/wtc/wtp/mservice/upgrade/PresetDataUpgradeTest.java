/*
 * Runs PresetDataUpgrade through the host's upgrade path and checks its second result. Blank
 * foristatus values in t_wtp_attperiod and t_wtp_qttype must be set from fenable, and rows that
 * already have a status are kept. The log must count the changed rows per table.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PresetDataUpgradeTest {
    @Test
    void setsBlankAvailabilityStatusFromEnableFlag() throws Exception {
        TestData.exec("insert into t_wtp_attperiod (fid, fenable, foristatus) values (1, '1', ' '), (2, '0', ' '), (3, '0', '1')",
                "insert into t_wtp_qttype (fid, fenable) values (1, '1')");
        // The host returns a list of results, and only the one at index 1 is checked.
        UpgradeResult after = (UpgradeResult) ((List<?>) HostRunner.run("upgrade", PresetDataUpgrade.class.getName())).get(1);
        assertTrue(after.isSuccess());
        assertEquals("warning", after.getEl());
        // t_wtp_taplan gets no rows here, yet a line with count 0 must still be logged for it.
        assertTrue(after.getLog().contains("t_wtp_attperiod: 2\n") && after.getLog().contains("t_wtp_qttype: 1\n")
                && after.getLog().contains("t_wtp_taplan: 0\n"), after.getLog());
        // fid 1 (enable '1') gives 1 and fid 2 ('0') gives 0. fid 3 keeps its '1' even though its
        // enable flag is '0', which is why t_wtp_attperiod counts 2.
        assertEquals("[1, 0, 1]", TestData.rows("select foristatus from t_wtp_attperiod order by fid").stream()
                .map(r -> r.get("foristatus")).toList().toString());
        assertEquals("1", TestData.rows("select foristatus from t_wtp_qttype").get(0).get("foristatus"));
    }
}
