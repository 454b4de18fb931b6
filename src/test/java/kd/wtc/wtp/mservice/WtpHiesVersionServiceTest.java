/*
 * Checks that the version service answers false while t_wtp_attfilebase is empty and true once a
 * single row exists.
 */
package kd.wtc.wtp.mservice;

import kd.hr.hbp.common.model.hies.HRHiesVersionResp;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WtpHiesVersionServiceTest {
    private static boolean version() throws Exception {
        return ((HRHiesVersionResp) HostRunner.run("service", WtpHiesVersionService.class.getName(), "getVersion")).isResult();
    }

    @Test
    void answersWhetherAttendanceFilesExist() throws Exception {
        assertFalse(version());
        // A row with only id and boid is enough to flip the answer.
        TestData.exec("insert into t_wtp_attfilebase (fid, fboid) values (1, 1)");
        assertTrue(version());
    }
}
