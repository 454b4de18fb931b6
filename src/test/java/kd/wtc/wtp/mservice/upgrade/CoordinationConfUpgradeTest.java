/*
 * Runs the coordination setting upgrade, which is expected to give a setting with no apply-org
 * entry an entry for its own org. A setting that already has one keeps only that entry.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CoordinationConfUpgradeTest {
    @Test
    void settingWithoutApplyOrgGetsItsOrg() throws Exception {
        TestData.exec("insert into t_bos_org (fid) values (1), (2), (3)",
                "insert into t_wtp_coordinationconf (fid, forgid) values (10, 1), (20, 2)",
                "insert into t_wtp_coordconfapplyorg (fentryid, fid, fseq, fapplyorgid) values (21, 20, 1, 3)");
        HostRunner.run("task", CoordinationConfUpgrade.class.getName());
        // Setting 20 keeps apply org 3 and does not get its own org 2 added.
        assertEquals("[{fid=10, fapplyorgid=1}, {fid=20, fapplyorgid=3}]",
                TestData.rows("select fid, fapplyorgid from t_wtp_coordconfapplyorg order by fid").toString());
    }
}
