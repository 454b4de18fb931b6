/*
 * Holds one quota detail row returned by the query. It records the owner (person number, file
 * number, attendance and administrative organisation), the quota type and detail, the duration
 * balances as BigDecimal amounts, the generation and usage periods, and the status and source as
 * display text. It is a plain serializable carrier with getters and setters and no logic, so any
 * relation between the amounts comes from the code that fills it.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QTDetailModel implements Serializable {
    private static final long serialVersionUID = -4626186528105276644L;

    @ApiParam(value = "工号", example = "'20009'")
    private String attPersonNumber;

    @ApiParam(value = "档案编号", example = "'A20009'")
    private String fileNumber;

    /**
     * The attendance management organisation's number and name are stored apart from the
     * administrative organisation pair that follows.
     */
    @ApiParam(value = "考勤管理组织编码", example = "'00'")
    private String orgNumber;

    @ApiParam(value = "考勤管理组织名称", example = "'寰宇集团'")
    private String orgName;

    @ApiParam(value = "行政组织编码", example = "'00'")
    private String adminOrgNumber;

    @ApiParam(value = "行政组织名称", example = "'人事部'")
    private String adminOrgName;

    /**
     * Identifies this detail row; QTDetailQueryReq has the same field as an optional filter.
     */
    @ApiParam(value = "定额明细编码", example = "'QU-0YBJCWBUZGYXS'")
    private String qtDetailNumber;

    @ApiParam(value = "定额类型编码", example = "'00'")
    private String qtTypeNumber;

    @ApiParam(value = "定额类型名称", example = "'年假'")
    private String qtTypeName;

    /**
     * Free text, such as the day unit in the example; nothing here uses it to convert the amounts.
     */
    @ApiParam(value = "单位", example = "'天'")
    private String unit;

    /**
     * The balance fields are annotated as entitled, usable, frozen, used, overdraft-allowed,
     * overdrawn, carried-forward, expired and departure durations. Each is a nullable BigDecimal
     * with no default, so callers should expect null where a value was never set.
     */
    @ApiParam(value = "享有时长", example = "10")
    private BigDecimal ownValue;

    @ApiParam(value = "可用时长", example = "10")
    private BigDecimal usableValue;

    @ApiParam(value = "冻结时长", example = "10")
    private BigDecimal freezeValue;

    @ApiParam(value = "已用时长", example = "10")
    private BigDecimal usedValue;

    @ApiParam(value = "可透支时长", example = "10")
    private BigDecimal canBeOdValue;

    @ApiParam(value = "透支时长", example = "10")
    private BigDecimal useOdValue;

    @ApiParam(value = "结转时长", example = "10")
    private BigDecimal carryDownedValue;

    @ApiParam(value = "失效时长", example = "10")
    private BigDecimal pastValue;

    @ApiParam(value = "离职时长", example = "10")
    private BigDecimal departValue;

    /**
     * Unlike the request, where dates are yyyy-MM-dd strings, these are Date values with a time
     * part. The examples run from 00:00:00 on the first day to 23:59:59 on the last, so the end
     * value marks the final second of the period.
     */
    @ApiParam(value = "生成开始日期", example = "'2023-08-01 00:00:00'")
    private Date genStartDate;

    @ApiParam(value = "生成结束日期", example = "'2023-08-31 23:59:59'")
    private Date genEndDate;

    @ApiParam(value = "使用开始日期", example = "'2023-08-01 00:00:00'")
    private Date useStartDate;

    @ApiParam(value = "使用结束日期", example = "'2023-08-31 23:59:59'")
    private Date useEndDate;

    /**
     * Holds display text for the status, effective or expired according to the annotation, not a
     * code.
     */
    @ApiParam(value = "状态：生效/失效", example = "'生效'")
    private String busStatus;

    /**
     * Display text for one of the four sources listed in the annotation: system generated, carried
     * over from a prior period, manually generated, or prior-period overdraft.
     */
    @ApiParam(value = "来源：系统生成/往期结转/手动生成/往期透支", example = "'系统生成'")
    private String source;

    public String getAttPersonNumber() {
        return attPersonNumber;
    }

    public void setAttPersonNumber(String attPersonNumber) {
        this.attPersonNumber = attPersonNumber;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAdminOrgNumber() {
        return adminOrgNumber;
    }

    public void setAdminOrgNumber(String adminOrgNumber) {
        this.adminOrgNumber = adminOrgNumber;
    }

    public String getAdminOrgName() {
        return adminOrgName;
    }

    public void setAdminOrgName(String adminOrgName) {
        this.adminOrgName = adminOrgName;
    }

    public String getQtDetailNumber() {
        return qtDetailNumber;
    }

    public void setQtDetailNumber(String qtDetailNumber) {
        this.qtDetailNumber = qtDetailNumber;
    }

    public String getQtTypeNumber() {
        return qtTypeNumber;
    }

    public void setQtTypeNumber(String qtTypeNumber) {
        this.qtTypeNumber = qtTypeNumber;
    }

    public String getQtTypeName() {
        return qtTypeName;
    }

    public void setQtTypeName(String qtTypeName) {
        this.qtTypeName = qtTypeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getOwnValue() {
        return ownValue;
    }

    public void setOwnValue(BigDecimal ownValue) {
        this.ownValue = ownValue;
    }

    public BigDecimal getUsableValue() {
        return usableValue;
    }

    public void setUsableValue(BigDecimal usableValue) {
        this.usableValue = usableValue;
    }

    public BigDecimal getFreezeValue() {
        return freezeValue;
    }

    public void setFreezeValue(BigDecimal freezeValue) {
        this.freezeValue = freezeValue;
    }

    public BigDecimal getUsedValue() {
        return usedValue;
    }

    public void setUsedValue(BigDecimal usedValue) {
        this.usedValue = usedValue;
    }

    public BigDecimal getCanBeOdValue() {
        return canBeOdValue;
    }

    public void setCanBeOdValue(BigDecimal canBeOdValue) {
        this.canBeOdValue = canBeOdValue;
    }

    public BigDecimal getUseOdValue() {
        return useOdValue;
    }

    public void setUseOdValue(BigDecimal useOdValue) {
        this.useOdValue = useOdValue;
    }

    public BigDecimal getCarryDownedValue() {
        return carryDownedValue;
    }

    public void setCarryDownedValue(BigDecimal carryDownedValue) {
        this.carryDownedValue = carryDownedValue;
    }

    public BigDecimal getPastValue() {
        return pastValue;
    }

    public void setPastValue(BigDecimal pastValue) {
        this.pastValue = pastValue;
    }

    public BigDecimal getDepartValue() {
        return departValue;
    }

    public void setDepartValue(BigDecimal departValue) {
        this.departValue = departValue;
    }

    /**
     * The getter returns the stored Date itself, and Date is mutable, so changing the returned
     * object also changes this record.
     */
    public Date getGenStartDate() {
        return genStartDate;
    }

    /**
     * The setter keeps the caller's Date reference, so later changes to that object show up here
     * as well.
     */
    public void setGenStartDate(Date genStartDate) {
        this.genStartDate = genStartDate;
    }

    public Date getGenEndDate() {
        return genEndDate;
    }

    public void setGenEndDate(Date genEndDate) {
        this.genEndDate = genEndDate;
    }

    public Date getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(Date useStartDate) {
        this.useStartDate = useStartDate;
    }

    public Date getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(Date useEndDate) {
        this.useEndDate = useEndDate;
    }

    public String getBusStatus() {
        return busStatus;
    }

    public void setBusStatus(String busStatus) {
        this.busStatus = busStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
