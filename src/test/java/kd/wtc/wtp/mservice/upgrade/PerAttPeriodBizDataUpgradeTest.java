/*
 * Checks the upgrade that fills the period key columns of six attendance record, total and
 * settlement tables (current and history) from t_wtp_perattperiod. Rows are matched on a text key
 * of person, period entry, start and end date. The upgrade must refuse to run before the full sync
 * task. After the sync it is run with batchSize=1, and then each row, a period created for person
 * 12 and the upgrade log are checked. A second run must then change nothing.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PerAttPeriodBizDataUpgradeTest {
    private static final String RUN = PerAttPeriodBizDataUpgrade.class.getName();
    /**
     * Lists id, text key and stored key of every row across the six tables. The two settlement
     * tables keep their key in fperattperiod. The scalar subquery "want" gives the fid of the
     * t_wtp_perattperiod row whose joined person_entry_start_end text equals the key, or null when
     * no row matches.
     */
    private static final String ROWS = "select b.fid, b.k, b.pk, (select p.fid from t_wtp_perattperiod p"
            + " where p.fattpersonid||'_'||p.fperiodentryid||'_'||p.fstartdate||'_'||p.fenddate = b.k) want from ("
            + "select fid, fattperattperiodid k, fattperattperiodpk pk from t_wtdtd_attrecordbase union all"
            + " select fid, fattperattperiodid, fattperattperiodpk from t_wtdtd_attrecordbasehis union all"
            + " select fid, fattperattperiodid, fattperattperiodpk from t_wtctd_atttotalbase union all"
            + " select fid, fattperattperiodid, fattperattperiodpk from t_wtctd_atttotalbasehis union all"
            + " select fid, fperattperiod, fattperattperiodpk from t_wtte_settleinfo union all"
            + " select fid, fperattperiod, fattperattperiodpk from t_wtte_settleinfohis) b order by b.fid";

    @Test
    void fillsThePeriodKeysOnceTheFullSyncIsOver() throws Exception {
        // Reuses the sync task test's seed data, so the sync has rows to store periods for.
        FullSynAttPeriodTimingTaskTest.seedFiles();
        // Row 2 and 7 have no key; row 4's period (12_101_...) is not one the full sync stores.
        TestData.exec("insert into t_wtdtd_attrecordbase (fid, fattfileid, fattfilevidid, fattperattperiodid, fperattperiodidid) values"
                        + " (1, 1, 1, '11_101_2024-01-01_2024-01-31', 100), (2, 3, 3, ' ', 100)",
                "insert into t_wtdtd_attrecordbasehis (fid, fattfileid, fattfilevidid, fattperattperiodid, fperattperiodidid) values"
                        + " (3, 1, 2, '11_102_2024-02-15_2024-02-29', 100)",
                "insert into t_wtctd_atttotalbase (fid, fattfileidid, fattfilevidid, fattperattperiodid, fperattperiodidid) values"
                        + " (4, 3, 3, '12_101_2024-01-20_2024-01-31', 100)",
                "insert into t_wtctd_atttotalbasehis (fid, fattfileidid, fattfilevidid, fattperattperiodid, fperattperiodidid) values"
                        + " (5, 1, 2, '11_103_2024-03-01_2024-03-31', 100)",
                "insert into t_wtte_settleinfo (fid, fperattperiod, fattfileid, fattperiodid) values (6, '12_102_2024-02-10_2024-02-29', 3, 100)",
                "insert into t_wtte_settleinfohis (fid, fperattperiod, fattfileid, fattperiodid) values (7, ' ', 1, 100)");
        // Run before the full sync, the upgrade must fail with exactly this message.
        assertEquals("parent schedule is not over yet.",
                assertThrows(IllegalStateException.class, () -> HostRunner.run("task", RUN)).getMessage());

        HostRunner.run("task", FullSynAttPeriodTimingTask.class.getName());
        // Even with batches of one row, every row of all six tables must be reached.
        HostRunner.run("task", RUN, "batchSize=1");
        for (Map<String, Object> row : TestData.rows(ROWS)) {
            // Rows with a blank key (2 and 7) expect 99999999 as their key.
            if (" ".equals(row.get("k"))) {
                assertEquals(99999999L, row.get("pk"), "row " + row.get("fid"));
            } else {
                // Every other row needs a matching period, including row 4's, which only the
                // upgrade can add, and that period's fid must be the stored key.
                assertNotNull(row.get("want"), "row " + row.get("fid"));
                assertEquals(row.get("want"), row.get("pk"), "row " + row.get("fid"));
            }
        }
        // The period added for row 4 takes file version 3 and period 100 from that row, and status
        // 0. Its days are 12, since 2024-01-20 to 2024-01-31 counted inclusively is 12 days.
        assertEquals(List.of(Map.of("k", "3 100 12 0")), TestData.rows("select fattfilevid||' '||fperiodid||' '||ftotaldays"
                + "||' '||fbusistatus k from t_wtp_perattperiod where fattpersonid = 12 and fperiodentryid = 101"));
        String logged = "select fboid from t_wtp_attfileupgradelog where ftype = '1' order by fboid";
        assertEquals(List.of(Map.of("fboid", 1L), Map.of("fboid", 3L), Map.of("fboid", 4L)), TestData.rows(logged));

        // Zeroing row 1's key and rerunning must leave it at 0 and add no log rows, so the test
        // expects the upgrade not to refill rows once it has run.
        TestData.exec("update t_wtdtd_attrecordbase set fattperattperiodpk = 0 where fid = 1");
        HostRunner.run("task", RUN);
        assertEquals(0L, TestData.rows("select fattperattperiodpk from t_wtdtd_attrecordbase where fid = 1").get(0).get("fattperattperiodpk"));
        assertEquals(3, TestData.rows(logged).size());
    }
}
