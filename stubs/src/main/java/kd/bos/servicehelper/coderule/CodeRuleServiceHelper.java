// Stand-in for the platform's code rule service: numbers from the database's id sequence, unique per entity.
package kd.bos.servicehelper.coderule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

public class CodeRuleServiceHelper {
    private CodeRuleServiceHelper() {
    }

    public static String getNumber(String entityName, DynamicObject object, String orgId) {
        return getBatchNumber(entityName, object, orgId, 1)[0];
    }

    public static String[] getBatchNumber(String entityName, DynamicObject object, String orgId, int count) {
        return DB.genStringIds(entityName, count);
    }
}
