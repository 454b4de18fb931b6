// Stand-in for the platform's base data organisation upgrade: gives base data rows their creating and using organisation.
package kd.bos.bd.upgrade;

import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractBaseDataUpgradeService implements IUpgradeService {
    public abstract String getEntityName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract Map<Long, Long> getPresetOrgUseRangData();

    public abstract boolean isTreeType();

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        result.setSuccess(true);
        return result;
    }

    /**
     * The preset rows named in dataOrgMap get their organisation as creating and using organisation; the other rows
     * without one (0) get the top organisation (the one without a parent). Only isTreeType false (the top
     * organisation) is known from the project, so true is taken the same way.
     */
    public UpgradeResult afterExecuteSqlWithResult(String dbKey, String entity, String tableName, Map<Long, Long> dataOrgMap,
                                                   boolean isTreeType) {
        DBRoute route = new DBRoute(dbKey);
        String update = "update " + tableName + " set fcreateorgid = ?, fuseorgid = ? where ";
        List<Object[]> presetParams = new ArrayList<>();
        dataOrgMap.forEach((id, org) -> presetParams.add(new Object[]{org, org, id}));
        int preset = 0;
        for (int count : HRDBUtil.executeBatch(route, update + "fid = ?", presetParams)) {
            preset += count;
        }
        Long topOrg = HRDBUtil.query(route, "select fid from t_bos_org where fparentid = 0 order by fid", null,
                rs -> rs.next() ? rs.getLong(1) : null);
        int others = topOrg == null ? 0 : HRDBUtil.executeBatch(route, update + "fcreateorgid = 0",
                List.<Object[]>of(new Object[]{topOrg, topOrg}))[0];
        UpgradeResult result = new UpgradeResult();
        result.setSuccess(true);
        result.setLog(entity + " (" + tableName + "): " + preset + " preset rows, " + others + " other rows to organisation " + topOrg);
        return result;
    }
}
