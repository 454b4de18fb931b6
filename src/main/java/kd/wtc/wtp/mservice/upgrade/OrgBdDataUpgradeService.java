/*
 * Moves preset WTC base data into the organization-based model by telling the framework which
 * organization owns each preset row. afterExecuteSqlWithResult builds one OrgBdUpgradeParam per
 * entity. Each param holds the database key, the entity and table names, a map from preset row id
 * to owning organization, and a non-tree flag. OrgUpgradeHelper then runs the inherited per-entity
 * upgrade for each param. The name-lookup and preset-range hooks return null.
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
 * @Description    WTC基础资料-组织迁移服务
 *
 */

public class OrgBdDataUpgradeService extends AbstractBaseDataUpgradeService {

    @Override
    public String getEntityName(String dbRouteKey, String tableName, String tableId, String entityName) {
        return null;
    }

    @Override
    public String getBaseDataTableName(String entityName, String entityNumber, String buOrgProp, String tableName) {
        return null;
    }

    /**
     * 预设组织数据处理，此处不预设
     */
    @Override
    public Map<Long, Long> getPresetOrgUseRangData() {
        return null;
    }

    /**
     * 默认情况下，告诉框架默认取公共数据的组织ID的方式
     *
     * @return false:取最顶级的组织
     */
    @Override
    public boolean isTreeType() {
        return false;
    }

    /**
     * 公共数据默认的所属组织
     */
    private static final Long root_org = 100000L ;

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        List<OrgBdUpgradeParam> list = new ArrayList<>(10);

        // wtp_accountsteps 预置数据的默认组织
        Map<Long, Long> dataMap_accountsteps = Maps.newHashMapWithExpectedSize(4);
        // Both preset account-step rows go to root_org, so adding another preset row needs another
        // put here.
        dataMap_accountsteps.put(1857912391698743296L, root_org);
        dataMap_accountsteps.put(1857913138972734464L, root_org);
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_accountsteps", "t_wtp_accountsteps",
                dataMap_accountsteps, false));

        // The five-argument call resolves to the inherited overload, not to this four-argument
        // method, so there is no recursion.
        Function<OrgBdUpgradeParam, UpgradeResult> function = param ->
                afterExecuteSqlWithResult(param.getDbKey(), param.getEntity(), param.getTableName(), param.getDataOrgMap(),
                        param.isTreeType()
                );
        // The helper gets the database key, the param list and this function, and returns a single
        // UpgradeResult.
        return OrgUpgradeHelper.getUpgradeResult(dbKey, list, function);
    }
}
