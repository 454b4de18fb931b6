/*
 * Registers six preset wtp_timecut records against one fixed organisation id for the base-data
 * upgrade framework. afterExecuteSqlWithResult builds a single OrgBdUpgradeParam and lets
 * OrgUpgradeHelper produce the UpgradeResult through a function that calls the base class's
 * five-argument overload.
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
 * 主数据数据迁移
 */
public class OrgBdDataUpgradeServiceWTPV3 extends AbstractBaseDataUpgradeService {

    /**
     * Returns null, as do the other single-entity hooks; the names and the id map travel in the
     * param instead.
     */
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
     * 记录组织
     */
    private static final Long root_org = 100000L;

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        List<OrgBdUpgradeParam> list = new ArrayList<>(10);

        /**
         * 预设配置 t_wtp_timecut
         */
        Map<Long, Long> dataMapWtpPresetConfig = Maps.newHashMapWithExpectedSize(6);
        // Each preset wtp_timecut record id maps to the same org id.
        dataMapWtpPresetConfig.put(1876125723496824832L, root_org);
        dataMapWtpPresetConfig.put(1876126570444242944L, root_org);
        dataMapWtpPresetConfig.put(1876127028621624320L, root_org);
        dataMapWtpPresetConfig.put(1876125157475500032L, root_org);
        dataMapWtpPresetConfig.put(1876124545954366464L, root_org);
        dataMapWtpPresetConfig.put(1876122839392732160L, root_org);
        // The false marks wtp_timecut as non-tree, consistent with isTreeType.
        list.add(new OrgBdUpgradeParam(dbKey, "wtp_timecut", "t_wtp_timecut", dataMapWtpPresetConfig, false));



        // Dispatches each param to the inherited five-argument overload rather than back into this
        // method.
        Function<OrgBdUpgradeParam, UpgradeResult> function = param ->
                afterExecuteSqlWithResult(param.getDbKey(), param.getEntity(), param.getTableName(), param.getDataOrgMap()
                        , param.isTreeType());
        return OrgUpgradeHelper.getUpgradeResult(dbKey, list, function);
    }
}
