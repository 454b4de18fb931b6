package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FullSynAttPeriodTimingTaskTest {
    /** A monthly attendance period (Jan-Mar 2024); person 11 with a file of two versions, person 12 with a normal and a stopped file. */
    static void seedFiles() {
        // Person 11's file splits on 2024-02-15. Person 12 has a normal file from 02-10 and a
        // stopped January file (fattstatus '0').
        TestData.exec("insert into t_wtp_attendperson (fid) values (11), (12)", "insert into t_wtp_attperiod (fid, fmasteridid) values (100, 100)",
                "insert into t_wtp_attperiodentry (fentryid, fid, fseq, fbegindate, fenddate) values (101, 100, 1, '2024-01-01', '2024-01-31'),"
                        + " (102, 100, 2, '2024-02-01', '2024-02-29'), (103, 100, 3, '2024-03-01', '2024-03-31')",
                "insert into t_wtp_attfilebase (fid, fboid, fattpersonid, fbsed, fbsled, fperiodid, fattstatus) values"
                        + " (1, 1, 11, '2024-01-01', '2024-02-14', 100, '1'), (2, 1, 11, '2024-02-15', '2024-03-31', 100, '1'),"
                        + " (3, 3, 12, '2024-02-10', '2999-12-31', 100, '1'), (4, 4, 12, '2024-01-01', '2024-01-31', 100, '0')");
    }

    /**
     * Each row reads person_entry_start_end, then v with the file version id, p with the period,
     * and the day count.
     */
    static List<String> perAttPeriods() {
        return TestData.rows("select fattpersonid||'_'||fperiodentryid||'_'||fstartdate||'_'||fenddate||' v'||fattfilevid||' p'||fperiodid"
                + "||' '||ftotaldays||'d' k from t_wtp_perattperiod order by k").stream().map(r -> (String) r.get("k")).collect(Collectors.toList());
    }

    @Test
    void storesOnePeriodPerOverlappingEntryOnce() throws Exception {
        seedFiles();
        // February 2024 has 29 days, split 14+15 at the version boundary. Person 12's stopped file
        // yields nothing, and 02-10..02-29 gives 20 days.
        List<String> expected = List.of("11_101_2024-01-01_2024-01-31 v1 p100 31d", "11_102_2024-02-01_2024-02-14 v1 p100 14d",
                "11_102_2024-02-15_2024-02-29 v2 p100 15d", "11_103_2024-03-01_2024-03-31 v2 p100 31d",
                "12_102_2024-02-10_2024-02-29 v3 p100 20d", "12_103_2024-03-01_2024-03-31 v3 p100 31d");
        HostRunner.run("task", FullSynAttPeriodTimingTask.class.getName(), "batchSize=1");
        assertEquals(expected, perAttPeriods());
        // The run leaves no t_sch_schedule row with this id.
        assertEquals(0, TestData.rows("select 1 from t_sch_schedule where fid = '3HD1YBSXR/X7'").size());
        // A second full run leaves the same rows, so periods are stored only once.
        HostRunner.run("task", FullSynAttPeriodTimingTask.class.getName());
        assertEquals(expected, perAttPeriods());
    }
}
