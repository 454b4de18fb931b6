// Stand-in for the HR core's onboarding, run when an hrpi_saveemployee is saved: makes the person, employee, employment and post record.
package kd.hr.hrpi.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.List;

public class EmployeeOnboarding {
    private static final DBRoute ROUTE = new DBRoute("hr");

    private EmployeeOnboarding() {
    }

    /** For each saved new employee: a person (its own person index), an employee, an employment and a post record. */
    public static void onboard(DynamicObject[] employees) {
        for (DynamicObject employee : employees) {
            long[] ids = DB.genGlobalLongIds(4);
            long personId = ids[0];
            long employeeId = ids[1];
            long depempId = ids[2];
            insert("insert into t_hrpi_person (fid, fnumber, fname, fpersonindexid) values (?, ?, ?, ?)",
                    personId, employee.getString("number"), employee.getString("name"), personId);
            insert("insert into t_hrpi_employee (fid, fempnumber, fpersonid) values (?, ?, ?)",
                    employeeId, employee.getString("empnumber"), personId);
            insert("insert into t_hrpi_depemp (fid, fpersonid, femployeeid) values (?, ?, ?)", depempId, personId, employeeId);
            insert("insert into t_hrpi_empposorgrel (fid, fpersonid, femployeeid, fdepempid, fpositionid, fjobid, fstartdate)"
                    + " values (?, ?, ?, ?, ?, ?, ?)", ids[3], personId, employeeId, depempId, employee.getLong("position"),
                    employee.getLong("job"), employee.getDate("startdate"));
        }
    }

    private static void insert(String sql, Object... params) {
        HRDBUtil.executeBatch(ROUTE, sql, List.<Object[]>of(params));
    }
}
