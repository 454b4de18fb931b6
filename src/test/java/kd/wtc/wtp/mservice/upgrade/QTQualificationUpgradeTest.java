/*
 * Checks that QTQualificationUpgrade copies fields from t_wtp_qtqualificationinf into
 * qualifications whose finspectrang is blank. It must also build a JSON condition in fconditionstr
 * that names either the attendance item or, when the item id is 0, the variable condition. A
 * qualification already filled in (fid 3) is left with a blank condition. Two helpers flatten a
 * row's fields and its first condition into strings for comparison.
 */
package kd.wtc.wtp.mservice.upgrade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtp.mservice.TestData;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QTQualificationUpgradeTest {
    @Test
    void movesBlankQualificationsFieldsAndConditionOnItemOrVariable() throws Exception {
        TestData.exec("insert into t_wtbd_attitem (fid, fname) values (7, 'Annual leave')",
                "insert into t_wtbd_qtvarcondition (fid, fname) values (8, 'Years of service')",
                "insert into t_wtp_qtqualification (fid, finspectrang) values (1, ' '), (2, ' '), (3, 'A')",
                "insert into t_wtp_qtqualificationinf (fid, finspectrang, fqualitytype, frelation, fvarconditionid, fattitemid,"
                        + " fquatity, flimitquatity, flimitprecentg, flimitmethod) values (1, 'A', 'A', '>=', 0, 7, 8, 5, 0, 'A'),"
                        + " (2, 'B', 'B', '<', 8, 0, 3.5, 0, 50, 'B'), (3, 'B', 'A', '=', 0, 7, 1, 1, 0, 'A')");
        List<?> results = (List<?>) HostRunner.run("upgrade", QTQualificationUpgrade.class.getName());
        assertTrue(((UpgradeResult) results.get(0)).isSuccess() && ((UpgradeResult) results.get(1)).isSuccess());
        List<Map<String, Object>> rows = TestData.rows("select * from t_wtp_qtqualification order by fid");
        // The decimals come back with scale 10, so 5 reads as 5.0000000000 and zero as 0E-10, the
        // BigDecimal text of zero at that scale.
        assertEquals("A A A 5.0000000000 0E-10", fields(rows.get(0)));
        assertEquals("B B B 0E-10 50.0000000000", fields(rows.get(1)));
        // fid 3 had finspectrang 'A', so it is not treated as blank and gets no condition.
        assertEquals(" ", rows.get(2).get("fconditionstr"));
        // Row 1 has item 7 and variable 0, so the item's name and id are used, with quantity 8
        // written as 8.00. Row 2 has item 0 and variable 8, so the variable is used, with 3.5 as
        // 3.50.
        assertEquals("Annual leave 7 >= 8.00", condition(rows.get(0)));
        assertEquals("Years of service 8 < 3.50", condition(rows.get(1)));
    }

    private static String fields(Map<String, Object> row) {
        return row.get("finspectrang") + " " + row.get("fqualitytype") + " " + row.get("flimitmethod") + " "
                + row.get("flimitquatity") + " " + row.get("flimitprecentg");
    }

    private static String condition(Map<String, Object> row) {
        // Reads only the first entry of conditionList.
        JSONObject condition = JSON.parseObject((String) row.get("fconditionstr")).getJSONArray("conditionList").getJSONObject(0);
        return condition.getString("displayParam") + " " + condition.getString("param") + " "
                + condition.getString("operators") + " " + condition.getString("value");
    }
}
