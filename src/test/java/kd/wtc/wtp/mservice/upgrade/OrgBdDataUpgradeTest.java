/*
 * Runs five organisation data upgrades on their tables and expects three outcomes. The row whose
 * id the test marks preset gets organisation 100000 as both creator and user. A row with 0 gets
 * the top organisation 1, and a row that already has 5 keeps it. The scheduled-task variant is
 * expected to do the same and to leave the named scheduler rows as asserted.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OrgBdDataUpgradeTest {
    /** Creating/using organisation of a row. */
    static String orgs(String table, long id) {
        // The result is "creator/user". get(0) throws when no row has that id.
        return String.valueOf(TestData.rows("select concat(fcreateorgid, '/', fuseorgid) o from " + table + " where fid = " + id)
                .get(0).get("o"));
    }

    static boolean scheduleExists(String id) {
        return !TestData.rows("select 1 from t_sch_schedule where fid = '" + id + "'").isEmpty();
    }

    @BeforeEach
    void organisations() {
        // top organisation 1; the preset rows' root organisation 100000 is below it
        TestData.exec("merge into t_bos_org (fid, fparentid) key (fid) values (100000, 1), (1, 0)");
    }

    @Test
    void presetRowsGetTheRootOrganisationOtherRowsWithoutOneTheTop() throws Exception {
        Object[][] cases = {{OrgBdDataUpgradeService.class, "t_wtp_accountsteps", 1857912391698743296L},
                {OrgBdDataUpgradeServiceWTP.class, "t_wtp_tripplan", 1610183505667522561L},
                {OrgBdDataUpgradeServiceWTPV2.class, "t_wtp_dailystaconfig", 1818322648627765248L},
                {OrgBdDataUpgradeServiceWTPV3.class, "t_wtp_timecut", 1876125723496824832L},
                {SWShiftBdDataUpgradeService.class, "t_wtp_swshiftrule", 1934127120922053633L}};
        for (Object[] c : cases) {
            String table = (String) c[1];
            // The values are positional: the id, then the two organisations that orgs reads back.
            TestData.exec("insert into " + table + " values (" + c[2] + ", 5, 5), (11, 0, 0), (12, 5, 5)");
            List<?> results = (List<?>) HostRunner.run("upgrade", ((Class<?>) c[0]).getName());
            // Both of the first two results must succeed.
            assertTrue(((UpgradeResult) results.get(0)).isSuccess() && ((UpgradeResult) results.get(1)).isSuccess());
            // The table name is the assertion message, so a failure names its case.
            assertEquals("100000/100000", orgs(table, (Long) c[2]), table);
            assertEquals("1/1", orgs(table, 11), table);
            assertEquals("5/5", orgs(table, 12), table);
        }
    }

    @Test
    void taskRunsTheOrganisationUpgradeOnceThroughTheBean() throws Exception {
        TestData.exec("insert into t_wtp_accountsteps (fid) values (1857913138972734464), (21)");
        HostRunner.run("task", OrgBdDataUpgradeServiceWTPV4.class.getName());
        assertEquals("100000/100000", orgs("t_wtp_accountsteps", 1857913138972734464L));
        assertEquals("1/1", orgs("t_wtp_accountsteps", 21));
        // The test expects the schedule id to be absent and the job id to be present after the
        // task runs.
        assertTrue(!scheduleExists("479HWVVV2WI5") && !TestData.rows("select 1 from t_sch_job where fid = '479HMLSGRGP+'").isEmpty());
    }
}
