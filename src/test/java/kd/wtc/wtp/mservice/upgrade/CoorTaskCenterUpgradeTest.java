/*
 * Runs the coordination task upgrade over coordination logs. A log with its own org gets a task in
 * that org. A log without one takes the org of the person's current file that is valid on the
 * change record's effective day, and that org is written back to the log. Logs with an existing
 * task, or with no matching file, get no new task.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CoorTaskCenterUpgradeTest {
    private static String log(long id, long org, long recordId, String subNo) {
        // Each row has creator 7, action 8, a fixed time and status '1'. The content is a
        // serialized map holding the change record id.
        return "(" + id + ", 'L" + id + "', 7, timestamp '2024-01-05 08:00:00', 8, " + org + ", '"
                + SerializationUtils.serializeToBase64(Map.of("recordId", recordId)) + "', '" + subNo + "', '1')";
    }

    @Test
    void makesTasksWithTheLogOrgOrTheFileOrgOnTheEffectiveDay() throws Exception {
        TestData.exec("insert into t_bos_org (fid) values (1), (2), (3), (4)",
                "insert into t_bos_user (fid) values (7), (8)",
                "insert into t_wtis_msgaction (fid, fname) values (8, 'Transfer')",
                "insert into t_wtis_coordinationlog (fid, fname, fcreatorid, fcreatetime, fmsgactionid, forgid, fmsgcontent,"
                        + " fmsgsubno, ftaskstatus) values " + log(1, 1, 0, "transfer") + ", " + log(2, 0, 12, "transfer")
                        + ", " + log(3, 0, 13, "resign") + ", " + log(4, 4, 0, "transfer") + ", " + log(5, 0, 15, "transfer"),
                "insert into t_wtp_coordinationtask (fid, fcoordinationlogid, forgid) values (40, 4, 4)",
                "insert into t_hpfs_chgrecord values (12, '2024-03-01'), (13, '2024-03-01'), (15, '2024-03-01')",
                "insert into t_hpfs_chgrecordentry values (1, 12, 'hrpi_person', 'update', 102), (2, 13, 'hrpi_person', 'update', 103),"
                        + " (3, 15, 'hrpi_person', 'update', 105)",
                // person 102: files in org 2 on the day (and a superseded version in org 4) and in org 3 before;
                // 103 (resigns on 03-01): org 3 up to 02-29
                "insert into t_wtp_attfilebase (fid, fpersonid, forgid, fbsed, fbsled, fiscurrentversion) values"
                        + " (1, 102, 2, '2024-03-01', '2099-12-31', '1'), (5, 102, 4, '2024-03-01', '2099-12-31', '0'),"
                        + " (2, 102, 3, '2023-01-01', '2024-02-29', '1'), (3, 103, 3, '2023-01-01', '2024-02-29', '1'),"
                        + " (4, 105, 2, '2024-03-02', '2099-12-31', '1')");
        HostRunner.run("task", CoorTaskCenterUpgrade.class.getName());
        // Log 2's person 102 is in org 2 on 2024-03-01. File 5 in org 4 is not current, and file 2
        // in org 3 ends on 02-29. Log 3's resigning person 103 is expected in org 3, whose file
        // ends the day before. Log 5 gets no task, because person 105's file starts on 03-02.
        assertEquals("[{r=1/1/L1任务/7/Transfer/C0B}, {r=2/2/L2任务/7/Transfer/C0B}, {r=3/3/L3任务/7/Transfer/C0B}]",
                TestData.rows("select concat_ws('/', fcoordinationlogid, forgid, fname, fcreatorid, fmsgactionname, fexecutionstatus"
                        + " || ftaskstatus || fexecutionmode) r from t_wtp_coordinationtask where fid <> 40 order by r").toString());
        // no second task for log 4; each new task has its own number
        assertEquals("[{r=4/4}]", TestData.rows("select count(*) || '/' || count(distinct fnumber) r from t_wtp_coordinationtask").toString());
        // Logs 2 and 3 now carry orgs 2 and 3, and log 5 stays at 0.
        assertEquals("[{forgid=1}, {forgid=2}, {forgid=3}, {forgid=4}, {forgid=0}]",
                TestData.rows("select forgid from t_wtis_coordinationlog order by fid").toString());
    }
}
