/*
 * Checks that each of two upgrades sets its own schedule's fstatus to "1" while another schedule
 * stays "0".
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ScheduleEnableUpgradeTest {
    /**
     * Puts the id straight into the query text, and throws IndexOutOfBoundsException when no
     * schedule has that id.
     */
    static String status(String id) {
        return (String) TestData.rows("select fstatus from t_sch_schedule where fid = '" + id + "'").get(0).get("fstatus");
    }

    @Test
    void carryDownUpgradeEnablesItsSchedule() throws Exception {
        HostRunner.run("upgrade", QTWtpCarryDownUpgrade.class.getName());
        assertEquals("1", status("3HXVKLQ5XQAP"));
        assertEquals("0", status("3HD1YBSXR/X7"));
    }

    @Test
    void coordinationUpgradeEnablesItsSchedule() throws Exception {
        HostRunner.run("upgrade", CoordinationConfUpgradeTaskActive.class.getName());
        assertEquals("1", status("44B=BP9BR3P2"));
        assertEquals("0", status("3GW07OO91GRK"));
    }
}
