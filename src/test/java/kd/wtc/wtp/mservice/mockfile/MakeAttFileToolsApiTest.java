/*
 * Runs the attendance-file making web API on a request file against a seeded database. The first
 * test checks the two operation results, the six new employees, and the files written for them,
 * including their links and copied settings. The second test names an unknown plan number and
 * expects a failure that adds no employees.
 */
package kd.wtc.wtp.mservice.mockfile;

import kd.bos.entity.api.ApiResult;
import kd.bos.entity.operate.result.OperationResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MakeAttFileToolsApiTest {
    /**
     * The path is relative to the working directory. The first test passes it with a leading "@",
     * and the second reads the file itself so it can edit the text.
     */
    private static final String REQUEST = "src/test/resources/makeattfile-request.json";

    private static ApiResult call(String json) throws Exception {
        // The seed script runs on every call, before the API, so each test sees the seeded rows.
        TestData.exec("RUNSCRIPT FROM 'classpath:/makeattfile-seed.sql'");
        return (ApiResult) HostRunner.run("webapi", MakeAttFileToolsApi.class.getName(), json);
    }

    @Test
    void onboardsEmployeesAndSavesTheirAttendanceFiles() throws Exception {
        ApiResult result = call("@" + REQUEST);
        assertTrue(result.isSuccess());
        List<?> operations = (List<?>) result.getData();
        // Two operations with three saved ids each match the six employees counted below.
        assertEquals(2, operations.size());
        for (Object operation : operations) {
            assertTrue(((OperationResult) operation).isSuccess());
            assertEquals(3, ((OperationResult) operation).getSuccessPkIds().size());
        }
        assertEquals(6, TestData.rows("select fid from t_hrpi_employee").size());
        // each file belongs to its own post record, with that post's person and employment
        assertEquals(6, TestData.rows("select distinct a.fpersonid from t_wtp_attfilebase a join t_hrpi_empposorgrel r"
                + " on r.fid = a.fempposorgrelid and r.fpersonid = a.fpersonid and r.fdepempid = a.fdepempid"
                + " join t_hrpi_person p on p.fid = a.fpersonid and p.fnumber = a.fcard where r.fpositionid = 32").size());
        // A distinct query that returns one row shows that all files carry the same ten setting
        // ids, 11 to 20.
        assertEquals(List.of(Map.of("fwsid", 11L, "fperiodid", 12L, "fvpid", 13L, "ftpid", 14L, "fotpid", 15L, "fexid", 16L,
                "fadid", 17L, "fidpid", 18L, "fmhsid", 19L, "forgid", 20L)), TestData.rows("select distinct fwsid, fperiodid,"
                + " fvpid, ftpid, fotpid, fexid, fadid, fidpid, fmhsid, forgid from t_wtp_attfilebase"));
        // One group with a count of 6 means every file has the same admin org, affiliation,
        // dependency, dependency type and time zone.
        assertEquals(List.of(Map.of("fadminorgid", 21L, "faffiliateadminorgid", 22L, "fdependencyid", 23L,
                "fdependencytypeid", 24L, "ftzid", 25L, "fcount", 6L)), TestData.rows("select fadminorgid,"
                + " faffiliateadminorgid, fdependencyid, fdependencytypeid, ftzid, count(*) fcount from t_wtp_attfilebase"
                + " group by fadminorgid, faffiliateadminorgid, fdependencyid, fdependencytypeid, ftzid"));
        // the onboarding action's labour status (not the first by number) and primary post (03) reach the new employees
        assertEquals(List.of(Map.of("flaborrelstatusid", 35L, "fisprimary", 1)),
                TestData.rows("select distinct flaborrelstatusid, fisprimary from t_hrpi_saveemployee"));
    }

    @Test
    void failsNamingAPlanNumberThatDoesNotExist() throws Exception {
        // Only the plan number in the request text changes, so any failure comes from that number.
        String json = new String(Files.readAllBytes(Paths.get(REQUEST)), "UTF-8").replace("AP01", "AP99");
        int employees = TestData.rows("select fid from t_hrpi_employee").size();
        ApiResult result = call(json);
        assertFalse(result.isSuccess());
        assertEquals("these key not found id from db,[kqzq]", result.getMessage());
        // The employee count taken before the call is unchanged, so the test expects the failure
        // before any employee is saved.
        assertEquals(employees, TestData.rows("select fid from t_hrpi_employee").size());
    }
}
