// Stand-in for the attendance base file query parameters: each one that is set narrows the query (see AttFileQueryServiceImpl).
package kd.wtc.wtbs.common.model.attfile;

import kd.wtc.wtbs.common.enums.file.AttStatusEnum;

import java.util.Date;
import java.util.Set;

public class AttFileQueryParam {
    /** The properties loaded when none are asked for and initProperties is true. */
    private static final String INIT_PROPERTIES = "id,boid,number,name,person,attperson,org,adminorg,affiliateadminorg,bsed,bsled";

    private Boolean beCurrent;
    private Boolean authCheck;
    private AttStatusEnum attStatus;
    private Date startDate;
    private Date endDate;
    private Long boId;
    private Long attPersonId;
    private Long empGroupId;
    private Long empPosAdminOrgId;
    private Long affiliateAdminOrgId;
    private Long orgId;
    private String properties;
    private Set<String> hisStatus;
    private Set<Long> personSetIds;
    private Set<Long> setBoIds;

    public AttFileQueryParam() {
    }

    public AttFileQueryParam(Boolean initProperties) {
        this.properties = Boolean.TRUE.equals(initProperties) ? INIT_PROPERTIES : null;
    }

    public Boolean getBeCurrent() {
        return beCurrent;
    }

    public void setBeCurrent(Boolean beCurrent) {
        this.beCurrent = beCurrent;
    }

    public Boolean getAuthCheck() {
        return authCheck;
    }

    public void setAuthCheck(Boolean authCheck) {
        this.authCheck = authCheck;
    }

    public AttStatusEnum getAttStatus() {
        return attStatus;
    }

    public void setAttStatus(AttStatusEnum attStatus) {
        this.attStatus = attStatus;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getBoId() {
        return boId;
    }

    public void setBoId(Long boId) {
        this.boId = boId;
    }

    public Long getAttPersonId() {
        return attPersonId;
    }

    public void setAttPersonId(Long attPersonId) {
        this.attPersonId = attPersonId;
    }

    public Long getEmpGroupId() {
        return empGroupId;
    }

    public void setEmpGroupId(Long empGroupId) {
        this.empGroupId = empGroupId;
    }

    public Long getEmpPosAdminOrgId() {
        return empPosAdminOrgId;
    }

    public void setEmpPosAdminOrgId(Long empPosAdminOrgId) {
        this.empPosAdminOrgId = empPosAdminOrgId;
    }

    public Long getAffiliateAdminOrgId() {
        return affiliateAdminOrgId;
    }

    public void setAffiliateAdminOrgId(Long affiliateAdminOrgId) {
        this.affiliateAdminOrgId = affiliateAdminOrgId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public Set<String> getHisStatus() {
        return hisStatus;
    }

    public void setHisStatus(Set<String> hisStatus) {
        this.hisStatus = hisStatus;
    }

    public Set<Long> getPersonSetIds() {
        return personSetIds;
    }

    public void setPersonSetIds(Set<Long> personSetIds) {
        this.personSetIds = personSetIds;
    }

    public Set<Long> getSetBoIds() {
        return setBoIds;
    }

    public void setSetBoIds(Set<Long> setBoIds) {
        this.setBoIds = setBoIds;
    }
}
