/*
 * Registers preset records of four wtp base-data tables against one fixed organisation id so the
 * base-data upgrade framework can migrate them. afterExecuteSqlWithResult builds one
 * OrgBdUpgradeParam per entity, each carrying the entity name, table name and a map from record id
 * to org id. It then passes the list, with a per-param function, to OrgUpgradeHelper to get the
 * combined UpgradeResult. The single-entity hooks of the base class return null or false, since
 * names and maps travel inside the params instead.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.bd.upgrade.AbstractBaseDataUpgradeService;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtbs.business.upgrade.OrgBdUpgradeParam;
import kd.wtc.wtbs.business.upgrade.OrgUpgradeHelper;
import kd.wtc.wtbs.common.util.third.collect.Maps;

/**
 * 主数据数据迁移
 */
public class OrgBdDataUpgradeServiceWTPV2 extends AbstractBaseDataUpgradeService {
    private static final Log logger = LogFactory.getLog(OrgBdDataUpgradeServiceWTP.class);

    /**
     * Returns null; the entity name is supplied per entity through each OrgBdUpgradeParam instead.
     */
    @Override
    public String getEntityName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    @Override
    public String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    /**
     * Returns null; the id-to-org maps are built inside afterExecuteSqlWithResult instead.
     */
    @Override
    public Map<Long, Long> getPresetOrgUseRangData() {
        return null;
    }

    /**
     * None of the four entities is treated as a tree, matching the false passed in every param
     * below.
     */
    @Override
    public boolean isTreeType() {
        return false;
    }

    /**
     * 记录组织
     */
    private static final Long root_org = 100000L;

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        // Holds one param per entity, four in all.
        List<OrgBdUpgradeParam> list = new ArrayList<>(10);

        /**
         * t_wtp_dailystasource
         */
        Map<Long, Long> dataMapWtpDailystasource = Maps.newHashMapWithExpectedSize(2);
        // Every key is a preset record id in t_wtp_dailystasource and every value is the same org
        // id; the expected size is only a capacity hint, so all nine entries still fit.
        dataMapWtpDailystasource.put(1818251914014404608L, root_org);
        dataMapWtpDailystasource.put(1818252566748815360L, root_org);
        dataMapWtpDailystasource.put(1818253163757613056L, root_org);
        dataMapWtpDailystasource.put(1818254539841691648L, root_org);
        dataMapWtpDailystasource.put(1818311115516502016L, root_org);
        dataMapWtpDailystasource.put(1818314389237882880L, root_org);
        dataMapWtpDailystasource.put(1818270245807239168L, root_org);
        dataMapWtpDailystasource.put(1818318908147412992L, root_org);
        dataMapWtpDailystasource.put(1818321338587242496L, root_org);
        // The trailing false marks the entity as non-tree, and dbKey ties every param to the
        // database being upgraded.
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailystasource", "t_wtp_dailystasource", dataMapWtpDailystasource, false));

        /**
         * t_wtp_dailystaconfig
         */
        Map<Long, Long> dataMapDailystaconfig = Maps.newHashMapWithExpectedSize(2);
        dataMapDailystaconfig.put(1818322648627765248L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_dailystaconfig", "t_wtp_dailystaconfig", dataMapDailystaconfig, false));

        /**
         * t_wtp_perstasource
         */
        Map<Long, Long> dataMap_wtp_perstasource = Maps.newHashMapWithExpectedSize(10);
        dataMap_wtp_perstasource.put(1818331997278351360L, root_org);
        dataMap_wtp_perstasource.put(1818325478331691008L, root_org);
        dataMap_wtp_perstasource.put(1818326023582822400L, root_org);
        dataMap_wtp_perstasource.put(1818326606683398144L, root_org);
        dataMap_wtp_perstasource.put(1818327811404947456L, root_org);
        dataMap_wtp_perstasource.put(1818328555549974528L, root_org);
        dataMap_wtp_perstasource.put(1818329727346237440L, root_org);
        dataMap_wtp_perstasource.put(1818331094085361664L, root_org);
        dataMap_wtp_perstasource.put(1818333312402370560L, root_org);
        dataMap_wtp_perstasource.put(1817491183753060352L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_perstasource", "t_wtp_perstasource", dataMap_wtp_perstasource, false));


        /**
         * t_wtp_perstaconfig
         */
        Map<Long, Long> dataMapWtpPerstaconfig = Maps.newHashMapWithExpectedSize(2);
        dataMapWtpPerstaconfig.put(1818343621783498752L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_perstaconfig", "t_wtp_perstaconfig", dataMapWtpPerstaconfig, false));

        // Each param is routed to the base class's five-argument afterExecuteSqlWithResult
        // overload, not back into this four-string method, so there is no recursion.
        Function<OrgBdUpgradeParam, UpgradeResult> function = param ->
                afterExecuteSqlWithResult(param.getDbKey(), param.getEntity(), param.getTableName(), param.getDataOrgMap()
                        , param.isTreeType());
        // The helper receives dbKey, all four params and the function, and its result is returned
        // as this step's outcome.
        return OrgUpgradeHelper.getUpgradeResult(dbKey, list, function);
    }
}
