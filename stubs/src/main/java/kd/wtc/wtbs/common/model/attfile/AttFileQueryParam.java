// Stand-in for the attendance base file query parameters.
package kd.wtc.wtbs.common.model.attfile;

import kd.wtc.wtbs.common.enums.file.AttStatusEnum;

import java.util.Date;
import java.util.Set;

public class AttFileQueryParam {
    public AttFileQueryParam() {
    }

    public AttFileQueryParam(Boolean initProperties) {
    }

    private static UnsupportedOperationException pending() {
        return new UnsupportedOperationException("issue 4: AttFileApi");
    }

    public void setBeCurrent(Boolean beCurrent) {
        throw pending();
    }

    public void setAuthCheck(Boolean authCheck) {
        throw pending();
    }

    public void setAttStatus(AttStatusEnum attStatus) {
        throw pending();
    }

    public void setStartDate(Date startDate) {
        throw pending();
    }

    public void setEndDate(Date endDate) {
        throw pending();
    }

    public void setBoId(Long boId) {
        throw pending();
    }

    public void setAttPersonId(Long attPersonId) {
        throw pending();
    }

    public void setEmpGroupId(Long empGroupId) {
        throw pending();
    }

    public void setEmpPosAdminOrgId(Long empPosAdminOrgId) {
        throw pending();
    }

    public void setAffiliateAdminOrgId(Long affiliateAdminOrgId) {
        throw pending();
    }

    public void setOrgId(Long orgId) {
        throw pending();
    }

    public void setProperties(String properties) {
        throw pending();
    }

    public void setHisStatus(Set<String> hisStatus) {
        throw pending();
    }

    public void setPersonSetIds(Set<Long> personSetIds) {
        throw pending();
    }

    public void setSetBoIds(Set<Long> setBoIds) {
        throw pending();
    }
}
