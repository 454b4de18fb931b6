/*
 * Upgrade step that gives six preset shift-scheduling records, two in each of three entities, a
 * use range of one root organization. The base-class getters for entity name, table name and
 * preset map return null, and isTreeType returns false. afterExecuteSqlWithResult builds one
 * parameter per entity and lets OrgUpgradeHelper turn them into one result for the given database.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.bd.upgrade.AbstractBaseDataUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.wtc.wtbs.business.upgrade.OrgBdUpgradeParam;
import kd.wtc.wtbs.business.upgrade.OrgUpgradeHelper;
import kd.wtc.wtbs.common.util.third.collect.Maps;

/**
 *
 * 基础档案升级组织使用范围
 * 班次相关主档
 */
public class SWShiftBdDataUpgradeService extends AbstractBaseDataUpgradeService {

    @Override
    public String getEntityName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    @Override
    public String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName) {
        return null;
    }

    @Override
    public Map<Long, Long> getPresetOrgUseRangData() {
        return null;
    }

    @Override
    public boolean isTreeType() {
        return false;
    }


    /**
     * Organization id that all six preset records below are mapped to.
     */
    private static final Long root_org = 100000L;

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        List<OrgBdUpgradeParam> list = new ArrayList<>(10);
        // 班次排班主档
        Map<Long, Long> shiftPlanConfig = Maps.newHashMapWithExpectedSize(6);
        //班次规则配置
        Map<Long, Long> shiftRuleConfig = Maps.newHashMapWithExpectedSize(6);
        //班次排班基础设置
        Map<Long, Long> shiftBaseSetConfig = Maps.newHashMapWithExpectedSize(6);

        // 预置数据id -> 根组织
        shiftPlanConfig.put(1934127636100025345L, root_org);
        // Each map entry pairs a preset record id (key) with the organization id (value).
        shiftPlanConfig.put(1934127619415084032L, root_org);
        shiftRuleConfig.put(1934127120922053633L, root_org);
        shiftRuleConfig.put(1934127108557245440L, root_org);
        shiftBaseSetConfig.put(1934126620206042112L, root_org);
        shiftBaseSetConfig.put(1934126642150639617L, root_org);
        // Each parameter pairs an entity name with its table and passes false for the tree flag,
        // matching isTreeType.
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_swshiftplan", "t_wtp_swshiftplan", shiftPlanConfig, false));
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_swshiftrule", "t_wtp_swshiftrule", shiftRuleConfig, false));
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_swshiftbaseset", "t_wtp_swshiftbaseset", shiftBaseSetConfig, false));

        // The lambda calls the inherited five-argument overload with the entity's fields; that
        // overload is distinct from this four-argument override, so the call does not recurse.
        Function<OrgBdUpgradeParam, UpgradeResult> function = param ->
                this.afterExecuteSqlWithResult(param.getDbKey(), param.getEntity(), param.getTableName(), param.getDataOrgMap(), param.isTreeType());

        return OrgUpgradeHelper.getUpgradeResult(dbKey, list, function);
    }

}
