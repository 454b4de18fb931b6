package kd.wtc.wtp.mservice;

import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Seeds and reads the test database with plain SQL. */
public final class TestData {
    /**
     * All seeding and reading in the tests goes through the "test" route.
     */
    private static final DBRoute ROUTE = new DBRoute("test");

    private TestData() {
    }

    public static void exec(String... statements) {
        for (String sql : statements) {
            // Each statement runs as a batch of one empty parameter row, so statements cannot use
            // placeholders.
            HRDBUtil.executeBatch(ROUTE, sql, List.<Object[]>of(new Object[0]));
        }
    }

    /** The rows of a query, each a map from lower-case column label to value. */
    public static List<Map<String, Object>> rows(String sql) {
        return HRDBUtil.query(ROUTE, sql, null, rs -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new java.util.HashMap<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // Labels are lower-cased so aliases such as "k", "r" or "n" are found under
                    // those keys whatever case the database reports.
                    row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
