// Stand-in for the HR platform's preset data availability upgrade.
package kd.hr.hbp.business.service.basedata;

import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseDataOriStatusUpgradeService {
    /** Preset base data here: every table carrying both the availability status (foristatus) and the enable flag. */
    private static final String SELECT_TABLES = "select lower(s.table_name) from information_schema.columns s"
            + " join information_schema.columns e on e.table_schema = s.table_schema and e.table_name = s.table_name"
            + " and e.column_name = 'FENABLE' where s.column_name = 'FORISTATUS' order by 1";

    /**
     * Sets the blank availability status of the preset base data rows from their enable flag (the one database
     * stands for every dbKey; the id, the caller's upgrade record, is not needed here). Answers a line per table
     * with the count of rows changed.
     */
    public String upgrade(String dbKey, long id) {
        DBRoute route = new DBRoute(dbKey);
        List<String> tables = HRDBUtil.query(route, SELECT_TABLES, null, rs -> {
            List<String> names = new ArrayList<>();
            while (rs.next()) {
                names.add(rs.getString(1));
            }
            return names;
        });
        StringBuilder log = new StringBuilder();
        for (String table : tables) {
            int[] counts = HRDBUtil.executeBatch(route, "update " + table
                    + " set foristatus = fenable where coalesce(trim(foristatus), '') = ''", List.<Object[]>of(new Object[0]));
            log.append(table).append(": ").append(counts[0]).append('\n');
        }
        return log.toString();
    }
}
