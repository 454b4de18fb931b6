/*
 * Serves two POST endpoints that read quota line details for a list of attendance file objects.
 * One endpoint returns the lines summed per file object and quota type; the other returns them row
 * by row. Each request is first checked by checkParamAndRetErrMsg. Four QFilters are then ANDed
 * into one query over the shared queryField select list: file object ids, quota type from
 * getQTTypeIdFilter (which may look up type ids in wtp_qttype first), the date overlap from
 * genDateRangeFilter, and the status filter from QTLineDetailDBService. Validation failures return
 * wtp.100001, and any exception is logged and returned as wtp.100002.
 */
package kd.wtc.wtp.mservice.openapi.quota;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.helper.WTCAppContextHelper;
import kd.wtc.wtbs.common.model.DateRange;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;
import kd.wtc.wtp.business.quota.QTLineDetailNumHelper;
import kd.wtc.wtp.mservice.openapi.quota.model.AbsQTQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTDetailModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTDetailQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTDetailQueryRes;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryRes;

/**
 * <h1>定额接口</h1>
 */
@ApiController(desc = "定额管理OpenApi", value = "wtp")
@ApiMapping(value = "/quota")
@ApiErrorCodes(value = {
        @ApiErrorCode(code = "0-999", desc = "api system error"),
        @ApiErrorCode(code = "10000-99999", desc = "BOS平台异常"),
        @ApiErrorCode(code = "wtp.100001", desc = "参数格式错误"),
        @ApiErrorCode(code = "wtp.100002", desc = "查询异常，请联系管理员处理"),
})
public class QuotaOpenApi implements Serializable {
    private static final long serialVersionUID = 2525475886335609163L;
    private static final Log LOG = LogFactory.getLog(QuotaOpenApi.class);

    // Field paths shared by the static select list and the parse2 methods, so the columns queried
    // and the keys read from each row stay the same.
    private static final String attPersonNumber = "attfilebo.attperson.number";
    private static final String fileNumber = "attfilebo.number";
    private static final String orgNumber = "attfilebo.org.number";
    private static final String orgName = "attfilebo.org.name";
    private static final String adminOrgNumber = "attfilebo.adminorg.number";
    private static final String adminOrgName = "attfilebo.adminorg.name";
    private static final String qtTypeNumber = "qttype.number";
    private static final String qtTypeName = "qttype.name";
    private static final String qtTypeUnit = "qttype.unit";
    /**
     * 接口能够接收的最大档案数量
     */
    private static final int API_QUERY_MAX_FILE_SIZE;

    // Comma-joined select list built once in the static block and used by both endpoints. Any
    // field read in parse2QTDetailModel or parse2QTSummaryModel must appear here, or the row
    // lookup has no such column.
    private static final String queryField;

    static {
        List<String> commonField = Arrays.asList(
                "id",
                "attfilebo.id",
                "attfileid.id",
                "qttype.id",
                "genstartdate",
                "genenddate",
                "usestartdate",
                "useenddate",
                "source",
                "busstatus",
                "ownvalue",
                "usablevalue",
                "freezevalue",
                "usedvalue",
                "canbeodvalue",
                "useodvalue",
                "cdedvalue",
                "pastvalue",
                "invalidvalue",
                "settlementvalue",
                "departvalue"
        );

        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and its
        // add method would throw UnsupportedOperationException.
        ArrayList<String> selectField = new ArrayList<>(commonField);
        selectField.add(attPersonNumber);
        selectField.add(fileNumber);
        selectField.add(orgNumber);
        selectField.add(orgName);
        selectField.add(adminOrgNumber);
        selectField.add(adminOrgName);
        selectField.add(qtTypeNumber);
        selectField.add(qtTypeName);
        selectField.add(qtTypeUnit);
        queryField = String.join(",", selectField);

        // Falls back to 500 both through the getter's default argument and through the null check
        // on the next line.
        Integer maxFileSize = WTCAppContextHelper.getProjectParams().getInteger("kd.wtc.wtp.quota.openapi.query.maxFileSize", 500);
        API_QUERY_MAX_FILE_SIZE = maxFileSize == null ? 500 : maxFileSize;
    }

    /**
     * 调用本接口查询某人/某些人在某日期范围内（或某天）的定额类型的汇总数据。
     */
    @ApiPostMapping(value = "/getQuotSummary", desc = "调用本接口查询某人/某些人在某日期范围内（或某天）的定额类型的汇总数据。")
    public CustomApiResult<QTSummaryQueryRes> getQuotaSummary(
            @ApiParam(value = "考勤档案对象id列表 为必填；使用开始日期、使用结束日期 为必填；生成开始日期、生成结束日期 为选填；定额类型id、定额类型编码必填一个。", required = true, example = "")
            @Valid QTSummaryQueryReq req
    ) {
        try {
            // Runs before any filter is built, because genDateRangeFilter re-parses the dates and
            // depends on them having been accepted here.
            String errMsg = checkParamAndRetErrMsg(req);
            if (errMsg != null) {
                return CustomApiResult.fail("wtp.100001", errMsg);
            }
            // An empty id list returns an empty summary list without running a query.
            if (req.getAttFileBoIds().isEmpty()) {
                QTSummaryQueryRes res = new QTSummaryQueryRes();
                res.setQtSummaryModelList(new LinkedList<>());
                return CustomApiResult.success(res);
            }

            // 档案对象
            QFilter fileBoIdFilter = new QFilter("attfilebo", "in", req.getAttFileBoIds());
            // 定额类型对象id
            QFilter qtTypeIdFilter = getQTTypeIdFilter(req);
            // 查询日期和定额业务日期交集
            QFilter dateRangeFilter = genDateRangeFilter(req);
            // 存在效的或者在初始化生成的单据
            QFilter effectFilter = QTLineDetailDBService.newCanUseInitStatusLineFilter();

            // Try-with-resources closes the DataSet on both the success and the exception path.
            // Rows are streamed rather than loaded into an array.
            try (DataSet lineStream = QTLineDetailDBService.lineDetailDao.queryDataSet(this.getClass().getName() + ".getQuotSummary",
                    queryField, new QFilter[]{fileBoIdFilter, qtTypeIdFilter, dateRangeFilter, effectFilter})
            ) {
                Map<String, QTSummaryModel> summaryMap = new HashMap<>(16);
                while (lineStream.hasNext()) {
                    Row line = lineStream.next();
                    // Builds the grouping key from the file object id and the quota type id, so
                    // all lines for one person and one quota type fold into a single model.
                    String key = line.getLong("attfilebo.id").toString() + line.getLong("qttype.id").toString();
                    QTSummaryModel summaryModel = summaryMap.get(key);
                    if (summaryModel == null) {
                        // The first row for a key supplies the descriptive fields: person, file,
                        // organizations, type and unit. Later rows only add their amounts, so
                        // descriptive values come from whichever row arrives first.
                        summaryMap.put(key, parse2QTSummaryModel(line));
                    } else {
                        summaryModel.setOwnValue(summaryModel.getOwnValue().add(line.getBigDecimal("ownvalue")));
                        summaryModel.setUsableValue(summaryModel.getUsableValue().add(line.getBigDecimal("usablevalue")));
                        summaryModel.setFreezeValue(summaryModel.getFreezeValue().add(line.getBigDecimal("freezevalue")));
                        summaryModel.setUsedValue(summaryModel.getUsedValue().add(line.getBigDecimal("usedvalue")));
                        summaryModel.setCanBeOdValue(summaryModel.getCanBeOdValue().add(line.getBigDecimal("canbeodvalue")));
                        summaryModel.setUseOdValue(summaryModel.getUseOdValue().add(line.getBigDecimal("useodvalue")));
                        // Carry-down combines cdedvalue and settlementvalue, the same way
                        // parse2QTSummaryModel seeds it. For example, a running 2 plus a row with
                        // cded 1 and settlement 0.5 gives 3.5.
                        summaryModel.setCarryDownedValue(summaryModel.getCarryDownedValue()
                                .add(line.getBigDecimal("cdedvalue"))
                                .add(line.getBigDecimal("settlementvalue"))
                        );
                        // Past value adds both pastvalue and invalidvalue from the row. This keeps
                        // it consistent with the first-row calculation.
                        summaryModel.setPastValue(summaryModel.getPastValue()
                                .add(line.getBigDecimal("pastvalue")
                                        .add(line.getBigDecimal("invalidvalue"))));
                        summaryModel.setDepartValue(summaryModel.getDepartValue().add(line.getBigDecimal("departvalue")));
                    }
                }
                QTSummaryQueryRes res = new QTSummaryQueryRes();
                // Results come from a HashMap, so the order of the list is unspecified.
                res.setQtSummaryModelList(new ArrayList<>(summaryMap.values()));
                return CustomApiResult.success(res);
            }
        } catch (Exception ex) {
            LOG.warn("getQuotSummary.warn", ex);
            // The exception message is passed back to the caller as the error text.
            return CustomApiResult.fail("wtp.100002", ex.getMessage());
        }
    }

    @ApiPostMapping(value = "/getQuotaDetail", desc = "调用本接口查询某人/某些人在某日期范围内（或某天）的定额类型的明细数据。")
    public CustomApiResult<QTDetailQueryRes> getQuotaDetail(
            @ApiParam(value = "考勤档案对象id列表 为必填；使用开始日期、使用结束日期 为必填；生成开始日期、生成结束日期 为选填；定额类型id、定额类型编码、定额明细编码必填一个。", required = true, example = "")
            @Valid QTDetailQueryReq req
    ) {
        try {
            // For detail requests, validation also accepts a quota detail number as the only type
            // identifier.
            String errMsg = checkParamAndRetErrMsg(req);
            if (errMsg != null) {
                return CustomApiResult.fail("wtp.100001", errMsg);
            }

            // 档案对象
            QFilter fileBoIdFilter = new QFilter("attfilebo", "in", req.getAttFileBoIds());
            // 定额类型对象id
            QFilter qtTypeIdFilter = getQTTypeIdFilter(req);
            // 查询日期和定额业务日期交集
            QFilter dateRangeFilter = genDateRangeFilter(req);
            // 存在效的或者在初始化生成的单据
            QFilter effectFilter = QTLineDetailDBService.newCanUseInitStatusLineFilter();

            // Loads every matching line into memory at once. The only bound on the size is the
            // file-count limit.
            DynamicObject[] lineArr = QTLineDetailDBService.lineDetailDao.query(queryField,
                    new QFilter[]{fileBoIdFilter, qtTypeIdFilter, dateRangeFilter, effectFilter}
            );

            // One detail model per line, with no aggregation. An empty array yields an empty list.
            List<QTDetailModel> detailList = Arrays.stream(lineArr)
                    .map(this::parse2QTDetailModel)
                    .collect(Collectors.toList());

            QTDetailQueryRes res = new QTDetailQueryRes();
            res.setQtDetailModelList(detailList);
            return CustomApiResult.success(res);
        } catch (Exception ex) {
            LOG.warn("getQuotaDetail.warn", ex);
            return CustomApiResult.fail("wtp.100002", ex.getMessage());
        }
    }

    private QTDetailModel parse2QTDetailModel(DynamicObject line) {
        QTDetailModel res = new QTDetailModel();
        res.setAttPersonNumber(line.getString(attPersonNumber));
        res.setFileNumber(line.getString(fileNumber));
        res.setOrgNumber(line.getString(orgNumber));
        res.setOrgName(line.getString(orgName));
        res.setAdminOrgNumber(line.getString(adminOrgNumber));
        res.setAdminOrgName(line.getString(adminOrgName));
        // The detail number is derived from the line id. getQTTypeIdFilter uses convertId to turn
        // a requested detail number back into a line id.
        res.setQtDetailNumber(QTLineDetailNumHelper.convertNum(line.getLong("id")));
        res.setQtTypeNumber(line.getString(qtTypeNumber));
        res.setQtTypeName(line.getString(qtTypeName));
        res.setUnit(getUnitStr(line.getString(qtTypeUnit)));
        res.setOwnValue(line.getBigDecimal("ownvalue"));
        res.setUsableValue(line.getBigDecimal("usablevalue"));
        res.setFreezeValue(line.getBigDecimal("freezevalue"));
        res.setUsedValue(line.getBigDecimal("usedvalue"));
        res.setCanBeOdValue(line.getBigDecimal("canbeodvalue"));
        res.setUseOdValue(line.getBigDecimal("useodvalue"));
        // Folds two columns into each reported value, matching the summary model: carry-down is
        // cdedvalue plus settlementvalue, and past is pastvalue plus invalidvalue.
        res.setCarryDownedValue(line.getBigDecimal("cdedvalue").add(line.getBigDecimal("settlementvalue")));
        res.setPastValue(line.getBigDecimal("pastvalue").add(line.getBigDecimal("invalidvalue")));
        res.setDepartValue(line.getBigDecimal("departvalue"));
        res.setGenStartDate(line.getDate("genstartdate"));
        res.setGenEndDate(line.getDate("genenddate"));
        res.setUseStartDate(line.getDate("usestartdate"));
        res.setUseEndDate(line.getDate("useenddate"));
        res.setBusStatus(getBusStatusStr(line.getString("busstatus")));
        res.setSource(getSourceStr(line.getString("source")));

        return res;
    }

    // Carries no dates, status or source, since lines grouped under one key can differ in those
    // fields. Only the amounts are accumulated later by getQuotaSummary.
    private QTSummaryModel parse2QTSummaryModel(Row line) {
        QTSummaryModel res = new QTSummaryModel();
        res.setAttPersonNumber(line.getString(attPersonNumber));
        res.setFileNumber(line.getString(fileNumber));
        res.setOrgNumber(line.getString(orgNumber));
        res.setOrgName(line.getString(orgName));
        res.setAdminOrgNumber(line.getString(adminOrgNumber));
        res.setAdminOrgName(line.getString(adminOrgName));
        res.setQtTypeNumber(line.getString(qtTypeNumber));
        res.setQtTypeName(line.getString(qtTypeName));
        res.setUnit(getUnitStr(line.getString(qtTypeUnit)));
        res.setOwnValue(line.getBigDecimal("ownvalue"));
        res.setUsableValue(line.getBigDecimal("usablevalue"));
        res.setFreezeValue(line.getBigDecimal("freezevalue"));
        res.setUsedValue(line.getBigDecimal("usedvalue"));
        res.setCanBeOdValue(line.getBigDecimal("canbeodvalue"));
        res.setUseOdValue(line.getBigDecimal("useodvalue"));
        res.setCarryDownedValue(line.getBigDecimal("cdedvalue").add(line.getBigDecimal("settlementvalue")));
        res.setPastValue(line.getBigDecimal("pastvalue").add(line.getBigDecimal("invalidvalue")));
        res.setDepartValue(line.getBigDecimal("departvalue"));
        return res;
    }

    // Maps a source code to a localized label. Any code not listed, including null, gets the
    // system-generated label.
    private String getSourceStr(String source) {
        if ("DT-001".equals(source)) {
            return ResManager.loadKDString("往期结转", "QuotaOpenApi_14", "wtc-wtp-mservice");
        } else if ("DT-002".equals(source)) {
            return ResManager.loadKDString("手动生成", "QuotaOpenApi_15", "wtc-wtp-mservice");
        } else if ("DT-003".equals(source)) {
            return ResManager.loadKDString("往期透支", "QuotaOpenApi_16", "wtc-wtp-mservice");
        } else if ("DT-007".equals(source)) {
            // 初始化生成
            return ResManager.loadKDString("初始化生成", "QuotaOpenApi_18", "wtc-wtp-mservice");
        } else if ("DT-008".equals(source)) {
            // 初始化结转
            return ResManager.loadKDString("初始化结转", "QuotaOpenApi_19", "wtc-wtp-mservice");
        } else {
            return ResManager.loadKDString("系统生成", "QuotaOpenApi_13", "wtc-wtp-mservice");
        }
    }

    // Only the code "0" counts as effective. Every other value, null included, is labelled
    // invalid.
    private String getBusStatusStr(String busStatus) {
        if ("0".equals(busStatus)) {
            return ResManager.loadKDString("生效", "QuotaOpenApi_11", "wtc-wtp-mservice");
        } else {
            return ResManager.loadKDString("失效", "QuotaOpenApi_12", "wtc-wtp-mservice");
        }
    }

    // Only "D" is labelled as days. Any other unit, including null, is reported as hours.
    private String getUnitStr(String unit) {
        if ("D".equals(unit)) {
            return ResManager.loadKDString("天", "QuotaOpenApi_9", "wtc-wtp-mservice");
        } else {
            return ResManager.loadKDString("小时", "QuotaOpenApi_10", "wtc-wtp-mservice");
        }
    }

    // Returns the first failing rule's localized message, or null when the request passes. The
    // checks run in this order: file count, type identifier, presence of the use dates, their
    // format, their order, the format of the generation dates, and the order of the generation
    // dates.
    private String checkParamAndRetErrMsg(AbsQTQueryReq req) {
        // Counts the file object ids against the limit only while the limit is positive. For
        // example, 501 ids with a limit of 500 fail, but any count passes with a limit of 0.
        if (req.getAttFileBoIds().size() > API_QUERY_MAX_FILE_SIZE && API_QUERY_MAX_FILE_SIZE > 0) {
            return ResManager.loadKDString("超过最大查询数据量，请调整查询参数后重试。", "QuotaOpenApi_17", "wtc-wtp-mservice");
        }
        if (req instanceof QTDetailQueryReq) {
            QTDetailQueryReq dReq = (QTDetailQueryReq) req;
            // A quota type id of 0 is treated as not given. A detail request passes with any one
            // of type id, type number or detail number.
            if (dReq.getQtTypeId() == 0
                    && WTCStringUtils.isEmpty(dReq.getQtTypeNumber())
                    && WTCStringUtils.isEmpty(dReq.getQtDetailNumber())
            ) {
                return ResManager.loadKDString("“定额类型对象ID”、“定额类型编码”与“定额明细编码”中至少维护一项。", "QuotaOpenApi_8", "wtc-wtp-mservice");
            }
        } else {
            if (req.getQtTypeId() == 0 && WTCStringUtils.isEmpty(req.getQtTypeNumber())) {
                return ResManager.loadKDString("“定额类型对象ID”与“定额类型编码”中至少维护一项。", "QuotaOpenApi_1", "wtc-wtp-mservice");
            }
        }
        // The use dates are mandatory. The generation dates below are optional and are checked
        // only when they are non-empty.
        if (WTCStringUtils.isEmpty(req.getUseStartDate()) || WTCStringUtils.isEmpty(req.getUseEndDate())) {
            return ResManager.loadKDString("请按要求填写“使用开始日期”、“使用结束日期”。", "QuotaOpenApi_2", "wtc-wtp-mservice");
        }
        Date useStartDate = WTCDateUtils.str2Date(req.getUseStartDate(), "yyyy-MM-dd");
        Date useEndDate = WTCDateUtils.str2Date(req.getUseEndDate(), "yyyy-MM-dd");
        // A null result from str2Date is treated as text that does not match yyyy-MM-dd.
        if (useStartDate == null || useEndDate == null) {
            return ResManager.loadKDString("请填写使用开始日期和使用结束日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_3", "wtc-wtp-mservice");
        }
        // Equal start and end dates pass, because after() is false for the same instant, so a
        // single-day query is allowed.
        if (useStartDate.after(useEndDate)) {
            return ResManager.loadKDString("“使用开始日期”不得大于“使用结束日期”。", "QuotaOpenApi_4", "wtc-wtp-mservice");
        }
        Date genStartDate = null;
        Date genEndDate = null;
        if (WTCStringUtils.isNotEmpty(req.getGenStartDate())) {
            genStartDate = WTCDateUtils.str2Date(req.getGenStartDate(), "yyyy-MM-dd");
            if (genStartDate == null) {
                return ResManager.loadKDString("请填写生成开始日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_5", "wtc-wtp-mservice");
            }
        }
        if (WTCStringUtils.isNotEmpty(req.getGenEndDate())) {
            genEndDate = WTCDateUtils.str2Date(req.getGenEndDate(), "yyyy-MM-dd");
            if (genEndDate == null) {
                return ResManager.loadKDString("请填写生成结束日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_6", "wtc-wtp-mservice");
            }
        }
        // The generation order is compared only when both bounds were supplied. A single bound is
        // accepted as it is.
        if (genStartDate != null && genEndDate != null && genStartDate.after(genEndDate)) {
            return ResManager.loadKDString("“生成开始日期”不得大于“生成结束日期”。", "QuotaOpenApi_7", "wtc-wtp-mservice");
        }
        return null;
    }

    /**
     * 查询日期和定额业务日期交集
     */
    private QFilter genDateRangeFilter(AbsQTQueryReq req) {
        Date useStartDate = WTCDateUtils.str2Date(req.getUseStartDate(), "yyyy-MM-dd");
        Date useEndDate = WTCDateUtils.str2Date(req.getUseEndDate(), "yyyy-MM-dd");
        // Keeps lines whose use period intersects the requested use range, as built by
        // DateRange.getFilterIntersectionLCRC. If the range comes back null, requireNonNull
        // throws, and the endpoint reports that as wtp.100002.
        QFilter dateRangeFilter = Objects.requireNonNull(DateRange.range(useStartDate, useEndDate))
                .getFilterIntersectionLCRC("usestartdate", "useenddate");
        Date genStartDate = null;
        Date genEndDate = null;
        if (WTCStringUtils.isNotEmpty(req.getGenStartDate())) {
            genStartDate = WTCDateUtils.str2Date(req.getGenStartDate(), "yyyy-MM-dd");
        }
        if (WTCStringUtils.isNotEmpty(req.getGenEndDate())) {
            genEndDate = WTCDateUtils.str2Date(req.getGenEndDate(), "yyyy-MM-dd");
        }

        // With both generation bounds, the generation period must intersect the range. With only a
        // start, the line's generation end must be on or after it. With only an end, the line's
        // generation start must be on or before it. With neither, no generation condition is
        // added.
        if (genStartDate != null && genEndDate != null) {
            QFilter genDateRangeFilter = DateRange.range(genStartDate, genEndDate)
                    .getFilterIntersectionLCRC("genstartdate", "genenddate");
            dateRangeFilter.and(genDateRangeFilter);
        } else if (genStartDate != null) {
            dateRangeFilter.and("genenddate", ">=", genStartDate);
        } else if (genEndDate != null) {
            dateRangeFilter.and("genstartdate", "<=", genEndDate);
        }
        return dateRangeFilter;
    }

    /**
     * 定额id虽然为必填，但也要考虑传入定额明细编码的情况
     */
    private QFilter getQTTypeIdFilter(AbsQTQueryReq req) {
        // Resolves a quota type id and/or number into type ids by querying wtp_qttype. It is used
        // only when a direct line filter cannot be formed.
        HRBaseServiceHelper typeDao = new HRBaseServiceHelper("wtp_qttype");

        if (req instanceof QTDetailQueryReq) {
            QTDetailQueryReq dReq = (QTDetailQueryReq) req;

            QFilter filter = null;
            // A type id alone filters lines straight on qttype with no lookup. When it is combined
            // with a number or a detail number, it instead becomes a condition on the type
            // entity's own id.
            if (dReq.getQtTypeId() != 0) {
                if (WTCStringUtils.isEmpty(dReq.getQtTypeNumber())
                        && WTCStringUtils.isEmpty(dReq.getQtDetailNumber())
                ) {
                    return new QFilter("qttype", "=", dReq.getQtTypeId());
                }
                // Combining the id with a number means both must match the same wtp_qttype record,
                // or the lookup finds nothing.
                filter = new QFilter("id", "=", dReq.getQtTypeId());
            }
            if (WTCStringUtils.isNotEmpty(dReq.getQtTypeNumber())) {
                QFilter numberFilter = new QFilter("number", "=", dReq.getQtTypeNumber());
                filter = (filter != null ? filter.and(numberFilter) : numberFilter);
            }
            // A null filter means neither the type id nor the type number was given. Validation
            // then guarantees a detail number, so the line is matched by its own id.
            if (filter == null) {
                // 定额明细编码有值
                return new QFilter("id", "=", QTLineDetailNumHelper.convertId(dReq.getQtDetailNumber()));
            }
            DynamicObject[] arr = typeDao.query("id", filter.toArray());
            // Collects the matching type ids. When no type matches, the set is empty and the
            // qttype "in" filter is built from an empty set.
            Set<Long> qtTypeIdSet = Arrays.stream(arr).map(ele -> ele.getLong("id")).collect(Collectors.toSet());
            filter = new QFilter("qttype", "in", qtTypeIdSet);

            if (WTCStringUtils.isNotEmpty(dReq.getQtDetailNumber())) {
                // A detail number narrows the result to the single line with that id, and only if
                // it belongs to one of the resolved types.
                return filter.and("id", "=", QTLineDetailNumHelper.convertId(dReq.getQtDetailNumber()));
            } else {
                return filter;
            }
        } else {
            // Summary requests follow the same rules without the detail number. An id alone
            // filters directly; otherwise the id and/or number are resolved through wtp_qttype.
            QFilter filter = null;
            if (req.getQtTypeId() != 0) {
                if (WTCStringUtils.isEmpty(req.getQtTypeNumber())) {
                    return new QFilter("qttype", "=", req.getQtTypeId());
                }
                filter = new QFilter("id", "=", req.getQtTypeId());
            }
            if (WTCStringUtils.isNotEmpty(req.getQtTypeNumber())) {
                QFilter numberFilter = new QFilter("number", "=", req.getQtTypeNumber());
                filter = (filter != null ? filter.and(numberFilter) : numberFilter);
            }

            Set<Long> qtTypeIdSet;
            // This branch is taken only when neither an id nor a number is present, which
            // validation rejects. Here it produces an empty id set.
            if (filter == null) {
                qtTypeIdSet = new HashSet<>(16);
            } else {
                DynamicObject[] arr = typeDao.query("id", filter.toArray());
                qtTypeIdSet = Arrays.stream(arr).map(ele -> ele.getLong("id")).collect(Collectors.toSet());
            }
            return new QFilter("qttype", "in", qtTypeIdSet);
        }
    }
}
