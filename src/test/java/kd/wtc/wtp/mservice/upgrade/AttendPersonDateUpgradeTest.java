/*
 * Runs the attend person date upgrade. It expects persons without dates to get the earliest start
 * and latest end of their current-version files, while a person that already has dates keeps them.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AttendPersonDateUpgradeTest {
    @Test
    void datesUndatedPersonsFromTheirCurrentFiles() throws Exception {
        // Person 1's current files span 2023-01-01..2024-12-31, and the wider non-current file 13
        // (2022..2025) must not count. Person 3 keeps 2020 despite file 31.
        TestData.exec("insert into t_wtp_attendperson (fid) values (1), (2)",
                "insert into t_wtp_attendperson (fid, fearliestattenddate, flatestattenddate) values (3, '2020-01-01', '2020-12-31')",
                "insert into t_wtp_attfilebase (fid, fpersonid, fstartdate, fenddate, fiscurrentversion) values"
                        + " (11, 1, '2023-01-01', '2023-06-30', '1'), (12, 1, '2023-07-01', '2024-12-31', '1'),"
                        + " (13, 1, '2022-01-01', '2025-12-31', '0'), (21, 2, '2024-03-01', '2024-09-30', '1'),"
                        + " (31, 3, '2023-01-01', '2023-12-31', '1')");
        List<?> results = (List<?>) HostRunner.run("upgrade", AttendPersonDateUpgrade.class.getName());
        // Only the second result in the returned list is checked.
        assertTrue(((UpgradeResult) results.get(1)).isSuccess());
        assertEquals("[1 2023-01-01 2024-12-31, 2 2024-03-01 2024-09-30, 3 2020-01-01 2020-12-31]", TestData.rows(
                "select fid, fearliestattenddate, flatestattenddate from t_wtp_attendperson order by fid").stream()
                .map(r -> r.get("fid") + " " + r.get("fearliestattenddate") + " " + r.get("flatestattenddate")).toList().toString());
    }
}
