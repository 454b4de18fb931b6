/*
 * Checks QTDeductRuleUpgrade on deduction rule versions (fid, rule boid, status) and their order
 * entries. Every version that has no entry gets a default one, and all versions of one rule end up
 * sharing a single entry boid. The rows are read back ordered by version and compared position by
 * position.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class QTDeductRuleUpgradeTest {
    @Test
    void everyVersionGetsAnOrderEntryAndEachRuleOneEntryBoid() throws Exception {
        // rule 100: a version in status C, no entries; 200: C with an entry of no boid; 300: an entry with boid 3500; 400: no C
        TestData.exec("insert into t_wtp_qtdeducrule values (101, 100, 'A'), (102, 100, 'C'), (201, 200, 'C'), (202, 200, 'B'),"
                        + " (301, 300, 'A'), (302, 300, 'A'), (303, 300, 'A'), (401, 400, 'A')",
                "insert into t_wtp_qtdeducodentry (fentryid, fid, fseq, fsortfield, fsortrule, fentryboid) values"
                        + " (2001, 201, 1, 'B', 'D', 0), (3001, 301, 1, 'B', 'D', 3500), (3002, 302, 1, 'B', 'D', 0)");
        HostRunner.run("task", QTDeductRuleUpgrade.class.getName());
        // The concat turns seq 1, field B, rule D into "1BD".
        List<Map<String, Object>> rows = TestData.rows("select e.fid, concat(e.fseq, e.fsortfield, e.fsortrule) o, e.fentryboid b"
                + " from t_wtp_qtdeducodentry e order by e.fid");
        // There are 8 entries, one per version: the three inserted and five created by the
        // upgrade.
        assertEquals(8, rows.size());
        Object newBoid = rows.get(0).get("b");
        assertNotEquals(0L, newBoid);
        // By version order 101, 102, 201, 202, 301, 302, 303, 401: rule 100 has no entry, so both
        // its versions share a new non-zero boid. Rule 200 takes 2001, the entry id of version
        // 201's entry. Rule 300 spreads 3500 to 302 and 303. Rule 400 has no version in status C
        // and ends with 0.
        Object[] boids = {newBoid, newBoid, 2001L, 2001L, 3500L, 3500L, 3500L, 0L};
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(boids[i], rows.get(i).get("b"), "version " + rows.get(i).get("fid"));
        }
        // Inserted entries (201, 301, 302) keep "1BD", and every created entry is "1CA".
        assertEquals(List.of("1CA", "1CA", "1BD", "1CA", "1BD", "1BD", "1CA", "1CA"), rows.stream().map(r -> r.get("o")).toList());
        assertFalse(OrgBdDataUpgradeTest.scheduleExists("3GW07OO91GRK"));
    }
}
