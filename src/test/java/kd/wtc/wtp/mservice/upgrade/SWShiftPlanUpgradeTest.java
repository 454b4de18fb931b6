/*
 * Checks that SWShiftPlanUpgrade sets the organisation of shift plan rows and, once done, removes
 * schedule 4647FND5E9H0. A second run is then made to fail midway. It must roll back the rows it
 * had already changed and leave the schedule in place.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.exception.KDBizException;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import static kd.wtc.wtp.mservice.upgrade.OrgBdDataUpgradeTest.orgs;
import static kd.wtc.wtp.mservice.upgrade.OrgBdDataUpgradeTest.scheduleExists;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SWShiftPlanUpgradeTest {
    @Test
    void upgradesShiftDataInItsOwnTransactionAndRollsBackOnFailure() throws Exception {
        TestData.exec("insert into t_bos_org (fid, fparentid) values (1, 0), (100000, 1)",
                "insert into t_wtp_swshiftplan (fid) values (1934127636100025345), (11)");
        HostRunner.run("task", SWShiftPlanUpgrade.class.getName());
        // The preset id is expected to map to organisation 100000. Other rows go to organisation
        // 1, the one whose parent is 0.
        assertEquals("100000/100000", orgs("t_wtp_swshiftplan", 1934127636100025345L));
        assertEquals("1/1", orgs("t_wtp_swshiftplan", 11));
        assertFalse(scheduleExists("4647FND5E9H0"));

        // the last table is missing: the plan rows done before it are rolled back, the schedule stays
        TestData.exec("insert into t_sch_schedule (fid) values ('4647FND5E9H0')", "insert into t_wtp_swshiftplan (fid) values (12)",
                "drop table t_wtp_swshiftbaseset");
        // With t_wtp_swshiftbaseset dropped the run throws, and row 12, added before it, must
        // still show 0/0 because its update was rolled back.
        assertThrows(KDBizException.class, () -> HostRunner.run("task", SWShiftPlanUpgrade.class.getName()));
        assertEquals("0/0", orgs("t_wtp_swshiftplan", 12));
        assertTrue(scheduleExists("4647FND5E9H0"));
    }
}
