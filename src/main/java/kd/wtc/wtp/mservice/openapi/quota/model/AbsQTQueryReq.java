/*
 * Request body for quota-detail queries. The only required filters are a list of attendance file
 * ids and a usage date range. Callers can narrow the query with a quota type, given by id or
 * number, and with a generation date range. The OpenAPI layer fills the fields through the setters
 * and reads them back through the getters, and nothing here checks or converts them.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class AbsQTQueryReq implements Serializable {
    private static final long serialVersionUID = 6405384255537760625L;

    /**
     * The annotation marks this list as required and limits it to 500 ids, but the class stores
     * whatever list it is given, including null.
     */
    @ApiParam(value = "考勤档案对象id列表，上限为输入500个", required = true, example = "[]",
            message = "“考勤档案对象id列表”为必填项。")
    private List<Long> attFileBoIds;

    /**
     * This is a primitive long, so an omitted value reads as 0 and looks the same as an explicit
     * 0.
     */
    @ApiParam(value = "定额类型id", required = false, example = "'100000'")
    private long qtTypeId;

    @ApiParam(value = "定额类型编码", required = false, example = "'1010_S'")
    private String qtTypeNumber;

    /**
     * Dates are kept as raw yyyy-MM-dd text, for example 2023-08-01, and are not parsed here.
     */
    @ApiParam(value = "生成开始日期，格式yyyy-MM-dd", required = false, example = "'2023-08-01'")
    private String genStartDate;

    @ApiParam(value = "生成结束日期，格式yyyy-MM-dd", required = false, example = "'2023-08-31'")
    private String genEndDate;

    /**
     * Both usage dates use the same required message, so they are documented as a pair.
     */
    @ApiParam(value = "使用开始日期，格式yyyy-MM-dd", required = true, example = "'2023-08-01'",
            message = "“使用开始日期、使用结束日期”为必填项。")
    private String useStartDate;

    @ApiParam(value = "使用结束日期，格式yyyy-MM-dd", required = true, example = "'2023-08-31'",
            message = "“使用开始日期、使用结束日期”为必填项。")
    private String useEndDate;

    public List<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public void setAttFileBoIds(List<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public long getQtTypeId() {
        return qtTypeId;
    }

    public void setQtTypeId(long qtTypeId) {
        this.qtTypeId = qtTypeId;
    }

    public String getQtTypeNumber() {
        return qtTypeNumber;
    }

    public void setQtTypeNumber(String qtTypeNumber) {
        this.qtTypeNumber = qtTypeNumber;
    }

    public String getGenStartDate() {
        return genStartDate;
    }

    public void setGenStartDate(String genStartDate) {
        this.genStartDate = genStartDate;
    }

    public String getGenEndDate() {
        return genEndDate;
    }

    public void setGenEndDate(String genEndDate) {
        this.genEndDate = genEndDate;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }
}
