// Stand-in for the attendance base organisation upgrade parameters.
package kd.wtc.wtbs.business.upgrade;

import java.util.Map;

public class OrgBdUpgradeParam {
    public OrgBdUpgradeParam(String dbKey, String entity, String tableName, Map<Long, Long> dataOrgMap, boolean treeType) {
        throw new UnsupportedOperationException("issue 7: organisation of preset base data");
    }

    public String getDbKey() {
        throw new UnsupportedOperationException("issue 7");
    }

    public String getEntity() {
        throw new UnsupportedOperationException("issue 7");
    }

    public String getTableName() {
        throw new UnsupportedOperationException("issue 7");
    }

    public Map<Long, Long> getDataOrgMap() {
        throw new UnsupportedOperationException("issue 7");
    }

    public boolean isTreeType() {
        throw new UnsupportedOperationException("issue 7");
    }
}
