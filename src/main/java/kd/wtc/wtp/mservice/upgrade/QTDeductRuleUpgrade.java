/*
 * Gives every quality-check deduct rule in t_wtp_qtdeducrule a sort-order entry in
 * t_wtp_qtdeducodentry that carries an fentryboid shared across all rules with the same fboid.
 * Rules are loaded and grouped by fboid, their entries are loaded by rule fid, and
 * getOrGenEntryBoId picks one value per group. Rules without entries get a default entry inserted,
 * and existing entries whose fentryboid differs are updated. Both writes run as batches after all
 * reads, and every path returns true.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;

/**
 * 质检扣款规则表 迁移单据体编号数据
 */
public class QTDeductRuleUpgrade extends AbstractWtcTaskUpgrade {

    private static final String QUERY_WTP_QTDEDUCTRULE = "select fid,fboid,fstatus from t_wtp_qtdeducrule";
    private static final String INSERT_WTP_QTDEDUCODENTRY = "insert into t_wtp_qtdeducodentry(fid,fentryid,fseq,fsortfield,fsortrule,fentryboid) values(?,?,?,?,?,?)";
    private static final String UPDATE_WTP_QTDEDUCODENTRY = "update t_wtp_qtdeducodentry set fentryboid = ? where fentryid = ?";

    @Override
    protected String getJobId() {
        return "3GW03=L5V7FT";
    }

    @Override
    protected String getScheduleId() {
        return "3GW07OO91GRK";
    }

    private static class SlimDeductRule {
        Long fid;
        Long fboid;
        String fstatus;

    }

    /**
     * fid here holds the owning deduct rule's fid, which is how entries are matched back to rules.
     */
    private static class SlimOrderRule {
        Long fid; //deduct
        Long fentryid;
        Long fentryboid;
    }

    @Override
    protected boolean process() {
        Map<Long, List<SlimDeductRule>> deductRuleMap = new HashMap<>(16);
        DBRoute wtcDbRoute = new DBRoute("wtc");
        try (DataSet deductRuleDataSet = HRDBUtil.queryDataSet("wtp", wtcDbRoute, QUERY_WTP_QTDEDUCTRULE, null)) {
            while (deductRuleDataSet.hasNext()) {
                Row next = deductRuleDataSet.next();
                SlimDeductRule slimDeductRule = new SlimDeductRule();
                slimDeductRule.fid = next.getLong("fid");
                slimDeductRule.fboid = next.getLong("fboid");
                slimDeductRule.fstatus = next.getString("fstatus");
                // Rules sharing an fboid form one group, and every entry of that group ends up
                // with the same fentryboid.
                deductRuleMap.computeIfAbsent(slimDeductRule.fboid, key -> new ArrayList<>(16)).add(slimDeductRule);
            }
        }
        // With no rules there is nothing to migrate, and the IN list built below would be empty.
        if (deductRuleMap.isEmpty()) {
            return true;
        }
        Map<Long, List<SlimOrderRule>> orderMap = new HashMap<>(16);
        Set<Long> deductRuleIdSet = deductRuleMap.entrySet().stream().flatMap(entry -> entry.getValue().stream())
                .map(slimDeductRule -> slimDeductRule.fid).collect(Collectors.toSet());
        // The ids are Longs joined into the SQL text, e.g. rule fids 11 and 12 give "where fid in
        // (11,12)".
        String selectSql = "select fid,fentryid,fseq,fsortfield,fsortrule,fentryboid from t_wtp_qtdeducodentry where fid in ("
                + deductRuleIdSet.stream().map(String::valueOf).collect(Collectors.joining(",")) + ")";
        try (DataSet orderRuleDataSet = HRDBUtil.queryDataSet("wtp", wtcDbRoute, selectSql, null)) {
            while (orderRuleDataSet.hasNext()) {
                Row next = orderRuleDataSet.next();
                SlimOrderRule slimOrderRule = new SlimOrderRule();
                slimOrderRule.fid = next.getLong("fid");
                slimOrderRule.fentryid = next.getLong("fentryid");
                slimOrderRule.fentryboid = next.getLong("fentryboid");
                orderMap.computeIfAbsent(slimOrderRule.fid, key -> new ArrayList<>(16)).add(slimOrderRule);
            }
        }

        List<Object[]> saveDataList = new ArrayList<>(16);
        List<Object[]> updateDataList = new ArrayList<>(16);

        for (Map.Entry<Long, List<SlimDeductRule>> entry : deductRuleMap.entrySet()) {
            List<SlimDeductRule> deductRuleList = entry.getValue();
            // Computed once per group before the loop, so inserts and updates in that group all
            // use the same value.
            Long entryBoId = getOrGenEntryBoId(deductRuleList, orderMap);

            for (SlimDeductRule deductRule : deductRuleList) {
                List<SlimOrderRule> slimOrderRules = orderMap.get(deductRule.fid);
                if (slimOrderRules == null || slimOrderRules.isEmpty()) {
                    //create
                    Object[] saveData = new Object[] {deductRule.fid, getGlobalLongId(), 1, "C", "A", entryBoId};
                    saveDataList.add(saveData);
                } else {
                    for (SlimOrderRule slimOrderRule : slimOrderRules) {
                        // Only differing entries are queued, so a second run over already aligned
                        // data produces no updates.
                        if (!slimOrderRule.fentryboid.equals(entryBoId)) {
                            //update
                            Object[] updateData = new Object[] {entryBoId, slimOrderRule.fentryid};
                            updateDataList.add(updateData);
                        }
                    }

                }
            }
        }

        // Inserts go first; the updates only target entry ids read from the table earlier, never
        // the rows just inserted.
        if (!saveDataList.isEmpty()) {
            HRDBUtil.executeBatch(wtcDbRoute, INSERT_WTP_QTDEDUCODENTRY, saveDataList);
        }
        if (!updateDataList.isEmpty()) {
            HRDBUtil.executeBatch(wtcDbRoute, UPDATE_WTP_QTDEDUCODENTRY, updateDataList);
        }
        return true;
    }

    /**
     * Ids are reserved in blocks of 1000 when the task object is created; idVernier is the index
     * of the next unused one.
     */
    private long[] globalLongIds = DB.genGlobalLongIds(1000);
    private int idVernier = 0;

    /**
     * After 1000 ids have been handed out, the next call fetches a fresh block and returns its
     * first element.
     */
    private long getGlobalLongId() {
        if (idVernier == globalLongIds.length) {
            globalLongIds = DB.genGlobalLongIds(1000);
            idVernier = 0;
        }
        return globalLongIds[idVernier++];
    }

    /**
     * For each rule, break leaves only that rule's entry loop, so a later rule with a non-zero
     * fentryboid overwrites an earlier one. Example: rule A with entry values 0 and 55, then rule
     * B with 77, gives 77.
     */
    private Long getOrGenEntryBoId(List<SlimDeductRule> deductRuleList, Map<Long, List<SlimOrderRule>> orderMap) {
        Long fentryboid = 0L;
        boolean needEntryBoId = false;
        List<Long> occurEntryId = new ArrayList<>(16);
        for (SlimDeductRule deductRule : deductRuleList) {
            // A single rule in status "C", in any letter case, is enough for the group to need an
            // id.
            needEntryBoId |= "C".equalsIgnoreCase(deductRule.fstatus);
            List<SlimOrderRule> slimOrderRules = orderMap.get(deductRule.fid);
            if (slimOrderRules != null) {
                for (SlimOrderRule order : slimOrderRules) {
                    occurEntryId.add(order.fentryid);
                    if (order.fentryboid != null && order.fentryboid != 0L) {
                        fentryboid = order.fentryboid;
                        break;
                    }
                }
            }
        }
        // With no existing value, a group containing a "C" rule reuses the first non-zero entry id
        // seen, or gets a new global id when it has no entries. A group without "C" gets 0.
        if (fentryboid == 0L) {
            if (needEntryBoId) {
                //生成一个修改态
                Optional<Long> first = occurEntryId.stream().filter(Objects::nonNull).filter(ele -> ele != 0L)
                        .findFirst();
                return first.orElseGet(this::getGlobalLongId);
            } else {
                return 0L;
            }
        }
        return fentryboid;
    }
}
