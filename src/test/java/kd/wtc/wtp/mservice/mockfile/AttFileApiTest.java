package kd.wtc.wtp.mservice.mockfile;

import kd.bos.openapi.common.result.CustomApiResult;
import kd.wtc.wtbs.common.util.WTCCacheUtils;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AttFileApiTest {

    /** File 100 of person 11 (an older and a current version, employee group 500), 200 of person 12 (stopped), 300 of person 13 (post's admin org 500). */
    @BeforeAll
    static void seed() {
        // Four version rows over three files. Current versions have fiscurrentversion '1';
        // fattstatus '1' is normal and '0' stopped.
        TestData.exec("insert into t_hrpi_person (fid) values (11), (12), (13)",
                "insert into t_wtp_attfilebase (fid, fboid, fpersonid, fattpersonid, fempgroupid, fadminorgid, fbsed, fbsled,"
                        + " fiscurrentversion, fattstatus) values"
                        + " (1, 100, 11, 11, 500, 0, '2023-01-01', '2023-12-31', '0', '1'),"
                        + " (2, 100, 11, 11, 500, 0, '2024-01-01', '2999-12-31', '1', '1'),"
                        + " (3, 200, 12, 12, 0, 0, '2024-03-01', '2999-12-31', '1', '0'),"
                        + " (4, 300, 13, 13, 0, 500, '2024-02-01', '2999-12-31', '1', '1')");
    }

    @SuppressWarnings("unchecked")
    private static Object countSize(String json) throws Exception {
        Object result = HostRunner.run("api", AttFileApi.class.getName(), "doCustomService", json);
        return ((CustomApiResult<Map<String, Object>>) result).getData().get("countSize");
    }

    @Test
    void countsTheMatchingFilesAndEmptiesThePeriodTaskCache() throws Exception {
        // The cache is seeded non-empty so the check below shows the call resets it to "[]".
        String key = WTCCacheUtils.getKey("wtp", "wtp_periodtaskdetail");
        WTCCacheUtils.getCache().put(key, "[1,2,3]");
        // An empty request counts version rows, not files: four rows for three files.
        assertEquals(4, countSize("{}"));
        assertEquals("[]", WTCCacheUtils.getCache().get(key));
        assertEquals(3, countSize("{\"attStatus\":\"1\"}"));
        assertEquals(1, countSize("{\"attStatus\":\"0\"}"));
        // Both versions of file 100 match its boid.
        assertEquals(2, countSize("{\"boId\":100}"));
        // persons with normal files: 11 and 13
        assertEquals(3, countSize("{\"limitPersonIds\":1}"));
    }

    /**
     * Each case gives a count that only the intended column produces with this seed.
     */
    @Test
    void mendedParametersReachTheirOwnFilters() throws Exception {
        // authCheck does not keep the current versions only
        assertEquals(4, countSize("{\"authCheck\":true}"));
        // endDate bounds the start of validity from above: the versions of file 100 begin by then
        assertEquals(2, countSize("{\"endDate\":\"2024-01-31\"}"));
        // the post's administrative organisation, not the employee group
        assertEquals(1, countSize("{\"empPosAdminOrgId\":500}"));
    }
}
