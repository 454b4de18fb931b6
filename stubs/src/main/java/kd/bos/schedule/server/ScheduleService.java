// Stand-in for the platform's scheduler: jobs and schedules are rows of t_sch_job and t_sch_schedule.
package kd.bos.schedule.server;

import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.List;

public class ScheduleService {
    private static final ScheduleService INSTANCE = new ScheduleService();
    private static final DBRoute ROUTE = new DBRoute("sch");

    public static ScheduleService getInstance() {
        return INSTANCE;
    }

    public ScheduleService getObjectFactory() {
        return this;
    }

    public Dao getScheduleDao() {
        return new Dao("t_sch_schedule");
    }

    public Dao getJobDao() {
        return new Dao("t_sch_job");
    }

    /** The rows of one scheduler table, by id. */
    public static class Dao {
        private final String table;

        Dao(String table) {
            this.table = table;
        }

        public boolean existed(String id) {
            return HRDBUtil.query(ROUTE, "select 1 from " + table + " where fid = ?", new Object[]{id}, rs -> rs.next());
        }

        public boolean isExist(String id) {
            return existed(id);
        }

        public void delete(String id) {
            HRDBUtil.executeBatch(ROUTE, "delete from " + table + " where fid = ?", List.<Object[]>of(new Object[]{id}));
        }

        /** Sets the status of the rows ('1' enabled). */
        public void setStatus(List<String> ids, String status) {
            for (String id : ids) {
                HRDBUtil.executeBatch(ROUTE, "update " + table + " set fstatus = ? where fid = ?",
                        List.<Object[]>of(new Object[]{status, id}));
            }
        }
    }
}
