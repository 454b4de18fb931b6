// Stand-in for the platform's base data organisation upgrade.
package kd.bos.bd.upgrade;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

import java.util.Map;

public abstract class AbstractBaseDataUpgradeService implements IUpgradeService {
    public abstract String getEntityName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract String getBaseDataTableName(String ver, String iteration, String dbKey, String sqlFileName);

    public abstract Map<Long, Long> getPresetOrgUseRangData();

    public abstract boolean isTreeType();

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        throw new UnsupportedOperationException("issue 7: organisation of preset base data");
    }

    public UpgradeResult afterExecuteSqlWithResult(String dbKey, String entity, String tableName, Map<Long, Long> dataOrgMap,
                                                   boolean isTreeType) {
        throw new UnsupportedOperationException("issue 7: organisation of preset base data");
    }
}
