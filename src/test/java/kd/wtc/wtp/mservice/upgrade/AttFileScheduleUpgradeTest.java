/*
 * Runs the schedule cutting task with boid and batch size parameters. It expects each file version
 * of the chosen persons to get pieces of their own schedules clipped to its validity range. Files
 * already logged as cut of type '0' are expected to be skipped.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AttFileScheduleUpgradeTest {
    private static void task(String... params) throws Exception {
        // Arguments are "task", the task class and then the given "key=value" parameters.
        String[] args = new String[params.length + 2];
        args[0] = "task";
        args[1] = AttFileScheduleUpgrade.class.getName();
        System.arraycopy(params, 0, args, 2, params.length);
        HostRunner.run(args);
    }

    /** The cut pieces of the persons: "boid/version type scheme start..end". */
    private static List<String> pieces(String persons) {
        // Only rows with a file boid and a main boid, the cut pieces, are listed, sorted as text.
        return TestData.rows("select fattfileboid || '/' || fattfileid || ' ' || ftype || ' ' || fschemeid || ' ' || fstartdate"
                + " || '..' || fenddate p from t_wtp_attschedule where fattfileboid <> 0 and fmainboid <> 0 and fattpersonid in ("
                + persons + ") order by p").stream().map(row -> (String) row.get("p")).collect(Collectors.toList());
    }

    @Test
    void cutsSchedulesOfEachFileVersion() throws Exception {
        TestData.exec("insert into t_wtp_attfilebase (fid, fboid, fattpersonid, fbsed, fbsled) values"
                        + " (101, 100, 10, '2024-01-01', '2024-06-30'), (102, 100, 10, '2024-07-01', '2999-12-31'),"
                        + " (201, 200, 20, '2024-01-01', '2024-03-31'), (301, 300, 20, '2024-04-01', '2999-12-31')",
                "insert into t_wtp_attschedule (fid, fattpersonid, ftype, fschemeid, fstartdate, fenddate) values"
                        + " (1, 10, '0', 7, '2023-12-01', '2024-08-31'), (2, 10, '1', 8, '2024-03-01', '2999-12-31'),"
                        + " (3, 20, '0', 7, '2024-02-01', '2024-05-31'), (4, 20, '1', 9, '2025-01-01', '2025-12-31')");
        // Only file 100 is named, so person 20's schedules must not be cut yet.
        task("boid=100", "batchSize=10");
        // Schedule 1 (2023-12-01..2024-08-31) is clipped to version 101 (to 06-30) and version 102
        // (from 07-01). Schedule 2 starts 03-01, so it begins then in 101 and runs to 2999-12-31
        // in 102.
        List<String> file100 = List.of("100/101 0 7 2024-01-01..2024-06-30", "100/101 1 8 2024-03-01..2024-06-30",
                "100/102 0 7 2024-07-01..2024-08-31", "100/102 1 8 2024-07-01..2999-12-31");
        assertEquals(file100, pieces("10, 20"));

        // Without a boid all files are cut, and file 100's pieces must not be duplicated.
        task("batchSize=1");
        assertEquals(file100, pieces("10"));
        // Schedule 3 (02-01..05-31) splits between file 200, up to 03-31, and file 300, from
        // 04-01. Schedule 4 in 2025 lies only within file 300.
        assertEquals(List.of("200/201 0 7 2024-02-01..2024-03-31", "300/301 0 7 2024-04-01..2024-05-31",
                "300/301 1 9 2025-01-01..2025-12-31"), pieces("20"));
        // Three files were cut over two runs, and the test expects two distinct main boids among
        // their pieces.
        assertEquals(List.of(Long.valueOf(2)), TestData.rows("select count(distinct fmainboid) n from t_wtp_attschedule"
                + " where fattpersonid in (10, 20) and fattfileboid <> 0").stream().map(row -> row.get("n")).collect(Collectors.toList()));
    }

    @Test
    void skipsFilesAlreadyCut() throws Exception {
        TestData.exec("insert into t_wtp_attfilebase (fid, fboid, fattpersonid, fbsed, fbsled) values"
                        + " (401, 400, 30, '2024-01-01', '2999-12-31'), (501, 500, 40, '2024-01-01', '2999-12-31')",
                "insert into t_wtp_attschedule (fid, fattpersonid, ftype, fschemeid, fstartdate, fenddate) values"
                        + " (5, 30, '0', 7, '2024-01-01', '2024-12-31'), (6, 40, '0', 7, '2024-01-01', '2024-12-31')",
                "insert into t_wtp_attfileupgradelog (fid, fboid, ftype) values (9001, 400, '0'), (9002, 500, '1')");
        // File 400 has a log row of type '0', so no piece is expected.
        task("boid=400", "batchSize=10");
        assertEquals(List.of(), pieces("30, 40"));

        // The boid list is comma-separated; file 500, logged only with type '1', is still cut.
        task("boid=400,500", "batchSize=10");
        assertEquals(List.of("500/501 0 7 2024-01-01..2024-12-31"), pieces("30, 40"));
    }
}
