/*
 * Holds the criteria for an attendance-file service call as a plain serializable bean. Each field
 * is set and read only through its own setter and getter, with no validation or defaults, so a
 * field that is never set stays null. Boxed types let a caller tell an absent flag or id apart
 * from false or zero.
 */
package kd.wtc.wtp.mservice.mockfile;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AttFileServiceParam implements Serializable {

    /**
     * Fixed stream version id: serialized instances stay readable while it is unchanged, and
     * changing it makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 7837008491257966060L;

    private  Boolean beCurrent;

    private Boolean authCheck;

    private  Boolean initProperties;

    private  String attStatus;

    /**
     * Start and end are stored exactly as given, with no check that the start comes before the end
     * or that either is present.
     */
    private  Date startDate;

    private Date endDate;

    private  Long boId;

    private  Long attPersonId;

    private Long empGroupId;

    private  Long empPosAdminOrgId;

    private Long affiliateAdminOrgId;

    private  Long orgId;

    private  String properties;

    /**
     * Holds the caller's Set reference itself rather than a copy, so changes made to that set
     * after it is passed in show through here.
     */
    private  Set<String> hisStatus;

    /**
     * Holds a single Long, not a collection, and so does limitBoIds.
     */
    private Long limitPersonIds;

    private Long limitBoIds;

    /**
     * Returns null when never set, so unboxing the result straight into a boolean throws
     * NullPointerException. The same holds for every Boolean and Long getter below.
     */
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

    public Boolean getInitProperties() {
        return initProperties;
    }

    public void setInitProperties(Boolean initProperties) {
        this.initProperties = initProperties;
    }

    public String getAttStatus() {
        return attStatus;
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the passed Date object rather than a copy, so changing that object later also changes
     * this parameter, and getStartDate hands out the same instance.
     */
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

    public Long getLimitPersonIds() {
        return limitPersonIds;
    }

    public void setLimitPersonIds(Long limitPersonIds) {
        this.limitPersonIds = limitPersonIds;
    }

    public Long getLimitBoIds() {
        return limitBoIds;
    }

    public void setLimitBoIds(Long limitBoIds) {
        this.limitBoIds = limitBoIds;
    }
}
