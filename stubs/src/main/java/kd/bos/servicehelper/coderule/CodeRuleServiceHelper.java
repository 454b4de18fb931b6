// Stand-in for the platform's code rule service.
package kd.bos.servicehelper.coderule;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {
    private CodeRuleServiceHelper() {
    }

    public static String getNumber(String entityName, DynamicObject object, String orgId) {
        throw new UnsupportedOperationException("issue 10: coordination task numbers");
    }

    public static String[] getBatchNumber(String entityName, DynamicObject object, String orgId, int count) {
        throw new UnsupportedOperationException("issue 9: person attendance period numbers");
    }
}
