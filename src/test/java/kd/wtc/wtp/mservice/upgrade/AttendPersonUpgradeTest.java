/*
 * Runs the attend person upgrade and expects an index id of 0 to be replaced by the person's index
 * id, while a set one stays.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AttendPersonUpgradeTest {
    @Test
    void writesTheIndexIdsOfUnindexedPersons() throws Exception {
        TestData.exec("insert into t_wtp_attendperson (fid, fpersonindexid) values (1, 11), (2, 0)",
                "insert into t_hrpi_person (fid, fpersonindexid) values (1, 99), (2, 22)");
        List<?> results = (List<?>) HostRunner.run("upgrade", AttendPersonUpgrade.class.getName());
        assertTrue(((UpgradeResult) results.get(0)).isSuccess() && ((UpgradeResult) results.get(1)).isSuccess());
        assertEquals("[11, 22]", TestData.rows("select fpersonindexid from t_wtp_attendperson order by fid").stream()
                .map(r -> r.get("fpersonindexid")).toList().toString());
    }
}
