/*
 * Calls the quota open API's summary and detail queries on seeded quota lines and checks its
 * refusals of bad parameters. File boid 100 has an old and a current version, and boid 200 has
 * one; lines differ in type, dates, status, source and values. The expected totals show how lines
 * are filtered and added up.
 */
package kd.wtc.wtp.mservice.openapi.quota;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.openapi.common.result.CustomApiResult;
import kd.wtc.wtp.mservice.TestData;
import kd.wtc.wtp.mservice.openapi.quota.model.QTDetailModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTDetailQueryRes;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryRes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import wtcrunner.HostRunner;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The static block sets the property before any call loads the API, so a limit of 2 applies and
 * three file boids in the last bad case exceed it.
 */
class QuotaOpenApiTest {
    static {
        // read once when QuotaOpenApi loads
        System.setProperty("kd.wtc.wtp.quota.openapi.query.maxFileSize", "2");
    }

    /**
     * Every query here uses August 2023 as its use range.
     */
    private static final String DATES = "\"useStartDate\":\"2023-08-01\",\"useEndDate\":\"2023-08-31\"";

    @BeforeAll
    static void seed() {
        // Each line statement appends one row of values to this column list.
        String line = "insert into t_wtp_qtlinedetail (fid, fattfileboid, fqttypeid, fusestartdate, fuseenddate, fbusstatus, fsource,"
                + " fownvalue, fcdedvalue, fsettlementvalue, fpastvalue, finvalidvalue) values ";
        TestData.exec("insert into t_wtp_attendperson (fid, fnumber) values (1, 'P1'), (2, 'P2')",
                "insert into t_bos_org (fid, fnumber, fname) values (1, 'O1', 'Org')",
                "insert into t_haos_adminorghr (fid, fnumber, fname) values (1, 'A1', 'HR')",
                "insert into t_wtp_attfilebase (fid, fboid, fnumber, fattpersonid, forgid, fadminorgid, fbsed, fiscurrentversion) values"
                        + " (101, 100, 'F1-old', 1, 1, 1, '2020-01-01', '0'), (102, 100, 'F1', 1, 1, 1, '2021-01-01', '1'),"
                        + " (201, 200, 'F2', 2, 1, 1, '2021-01-01', '1')",
                "insert into t_wtp_qttype (fid, fnumber, fname, funit) values (1, 'NJ', 'Annual', 'D'), (2, 'TX', 'Lieu', 'H')",
                line + "(11, 100, 1, '2023-01-01', '2023-12-31', '0', 'DT-002', 10, 1, 2, 0.5, 0.5)",
                line + "(12, 100, 1, '2023-08-31', '2024-08-30', '1', 'DT-007', 5, 1, 0, 1, 0)",
                line + "(13, 100, 1, '2022-01-01', '2023-07-31', '0', 'DT-002', 100, 0, 0, 0, 0)",
                line + "(14, 100, 1, '2023-01-01', '2023-12-31', '1', 'DT-001', 1000, 0, 0, 0, 0)",
                line + "(15, 200, 1, '2023-08-01', '2023-08-01', '0', ' ', 3, 0, 0, 0, 0)",
                line + "(16, 100, 2, '2023-01-01', '2023-12-31', '0', 'DT-008', 7, 0, 0, 0, 0)");
    }

    private static CustomApiResult<?> call(String method, String json) throws Exception {
        return (CustomApiResult<?>) HostRunner.run("api", QuotaOpenApi.class.getName(), method, json);
    }

    /**
     * stripTrailingZeros alone would turn 10 into 1E+1; toPlainString gives "10", and 15.00
     * becomes "15".
     */
    private static String num(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    @Test
    void summaryAddsUpUsableLinesOfEachFileAndType() throws Exception {
        List<QTSummaryModel> list = ((QTSummaryQueryRes) call("getQuotaSummary",
                "{\"attFileBoIds\":[100,200],\"qtTypeNumber\":\"NJ\"," + DATES + "}").getData()).getQtSummaryModelList();
        // Sorted by file number so the comparison does not depend on the order the API returns.
        list.sort(Comparator.comparing(QTSummaryModel::getFileNumber));
        assertEquals(List.of("F1 P1 Org HR NJ 天 15 4 2", "F2 P2 Org HR NJ 天 3 0 0"), list.stream()
                .map(m -> String.join(" ", m.getFileNumber(), m.getAttPersonNumber(), m.getOrgName(), m.getAdminOrgName(),
                        m.getQtTypeNumber(), m.getUnit(), num(m.getOwnValue()), num(m.getCarryDownedValue()), num(m.getPastValue())))
                .collect(Collectors.toList()));
    }

    @Test
    void detailListsEachLineAndFindsOneByItsNumber() throws Exception {
        List<QTDetailModel> list = ((QTDetailQueryRes) call("getQuotaDetail",
                "{\"attFileBoIds\":[100],\"qtTypeId\":1," + DATES + "}").getData()).getQtDetailModelList();
        list.sort(Comparator.comparing(QTDetailModel::getQtDetailNumber));
        assertEquals(List.of("QU-000000000000B F1 天 生效 手动生成 10 3 1", "QU-000000000000C F1 天 失效 初始化生成 5 1 1"),
                list.stream().map(QuotaOpenApiTest::text).collect(Collectors.toList()));
        // No type is given here, and the single line found is the type-2 line with an own value of
        // 7 and unit H, shown as hours.
        list = ((QTDetailQueryRes) call("getQuotaDetail", "{\"attFileBoIds\":[100],\"qtDetailNumber\":\"QU-000000000000G\","
                + DATES + "}").getData()).getQtDetailModelList();
        assertEquals(List.of("QU-000000000000G F1 小时 生效 初始化结转 7 0 0"), list.stream().map(QuotaOpenApiTest::text).collect(Collectors.toList()));
    }

    private static String text(QTDetailModel m) {
        return String.join(" ", m.getQtDetailNumber(), m.getFileNumber(), m.getUnit(), m.getBusStatus(), m.getSource(),
                num(m.getOwnValue()), num(m.getCarryDownedValue()), num(m.getPastValue()));
    }

    @Test
    void badParametersAreRefusedWithTheirMessages() throws Exception {
        // In order, the cases are: no type for the summary; no type or detail number for the
        // detail; a missing end date; a slash-formatted date; a start after the end; generation
        // dates inverted; three boids over the limit of 2.
        String[][] cases = {
                {"getQuotaSummary", "{\"attFileBoIds\":[100]," + DATES + "}", "“定额类型对象ID”与“定额类型编码”中至少维护一项。"},
                {"getQuotaDetail", "{\"attFileBoIds\":[100]," + DATES + "}", "“定额类型对象ID”、“定额类型编码”与“定额明细编码”中至少维护一项。"},
                {"getQuotaSummary", "{\"attFileBoIds\":[100],\"qtTypeId\":1,\"useStartDate\":\"2023-08-01\"}", "请按要求填写“使用开始日期”、“使用结束日期”。"},
                {"getQuotaSummary", "{\"attFileBoIds\":[100],\"qtTypeId\":1,\"useStartDate\":\"2023/08/01\",\"useEndDate\":\"2023-08-31\"}",
                        "请填写使用开始日期和使用结束日期，格式为“yyyy-MM-dd”。"},
                {"getQuotaSummary", "{\"attFileBoIds\":[100],\"qtTypeId\":1,\"useStartDate\":\"2023-09-01\",\"useEndDate\":\"2023-08-31\"}",
                        "“使用开始日期”不得大于“使用结束日期”。"},
                {"getQuotaDetail", "{\"attFileBoIds\":[100],\"qtTypeId\":1,\"genStartDate\":\"2023-02-01\",\"genEndDate\":\"2023-01-31\","
                        + DATES + "}", "“生成开始日期”不得大于“生成结束日期”。"},
                {"getQuotaSummary", "{\"attFileBoIds\":[100,200,300],\"qtTypeId\":1," + DATES + "}", "超过最大查询数据量，请调整查询参数后重试。"}};
        for (String[] c : cases) {
            CustomApiResult<?> result = call(c[0], c[1]);
            // Every case expects error code wtp.100001. The request JSON is the assertion message,
            // so a failure names its case.
            assertEquals("wtp.100001 " + c[2], result.getErrorCode() + " " + result.getMessage(), c[1]);
        }
    }
}
