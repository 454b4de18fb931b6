// Stand-in for the attendance base file query service: the versions of wtp_attfilebase that match each parameter set.
package kd.wtc.wtbs.business.web.file;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttFileQueryServiceImpl implements IAttFileQueryService {
    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();
    private static final HRBaseServiceHelper FILE_HELPER = new HRBaseServiceHelper("wtp_attfilebase");

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The file versions that match: beCurrent true keeps the current versions only; startDate..endDate keeps the
     * versions valid on some day of it. authCheck is not applied: the stand-in has no data permissions.
     */
    @Override
    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        List<QFilter> filters = new ArrayList<>();
        if (Boolean.TRUE.equals(param.getBeCurrent())) {
            filters.add(new QFilter("iscurrentversion", "=", "1"));
        }
        if (param.getAttStatus() != null) {
            filters.add(new QFilter("attstatus", "=", param.getAttStatus().getCode()));
        }
        if (param.getStartDate() != null) {
            filters.add(new QFilter("bsled", ">=", param.getStartDate()));
        }
        if (param.getEndDate() != null) {
            filters.add(new QFilter("bsed", "<=", param.getEndDate()));
        }
        addEqual(filters, "boid", param.getBoId());
        addEqual(filters, "attperson", param.getAttPersonId());
        addEqual(filters, "empgroupid", param.getEmpGroupId());
        addEqual(filters, "adminorg", param.getEmpPosAdminOrgId());
        addEqual(filters, "affiliateadminorg", param.getAffiliateAdminOrgId());
        addEqual(filters, "org", param.getOrgId());
        if (param.getHisStatus() != null) {
            filters.add(new QFilter("datastatus", "in", param.getHisStatus()));
        }
        if (param.getPersonSetIds() != null) {
            filters.add(new QFilter("person", "in", param.getPersonSetIds()));
        }
        if (param.getSetBoIds() != null) {
            filters.add(new QFilter("boid", "in", param.getSetBoIds()));
        }
        return new ArrayList<>(Arrays.asList(FILE_HELPER.query(param.getProperties(), filters.toArray(new QFilter[0]))));
    }

    private static void addEqual(List<QFilter> filters, String property, Long value) {
        if (value != null) {
            filters.add(new QFilter(property, "=", value));
        }
    }
}
