// Stand-in for the attendance base person attendance period query service: the rows of wtp_perattperiod.
package kd.wtc.wtbs.business.web.attperiod;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.period.PerAttPeriod;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PerAttPeriodQueryServiceImpl {
    private static final PerAttPeriodQueryServiceImpl INSTANCE = new PerAttPeriodQueryServiceImpl();

    public static PerAttPeriodQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /** The person attendance periods of those attendance persons in that business status. */
    public List<PerAttPeriod> queryPerAttPeriodEntity(PerAttPeriodQueryParam param) {
        QFilter filter = new QFilter("attpersonid", "in", param.getAttPersonIdSet());
        filter.and("busistatus", "=", param.getBusiStatus());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<PerAttPeriod> periods = new ArrayList<>();
        for (DynamicObject row : new HRBaseServiceHelper("wtp_perattperiod").query("id", filter.toArray())) {
            String key = row.getLong("attpersonid") + "_" + row.getLong("periodentryid") + "_"
                    + format.format(row.getDate("startdate")) + "_" + format.format(row.getDate("enddate"));
            periods.add(new PerAttPeriod(key, row.getLong("id")));
        }
        return periods;
    }
}
