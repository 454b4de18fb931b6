// Stand-in for the platform's operation service: "save" saves the objects (kd.bos.orm.ORM) and answers their ids.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.ORM;

public class OperationServiceHelper {
    private OperationServiceHelper() {
    }

    public static OperationResult executeOperate(String operation, String entityName, DynamicObject[] objects, OperateOption option) {
        if (!"save".equals(operation)) {
            throw new UnsupportedOperationException("operation " + operation);
        }
        OperationResult result = new OperationResult();
        try {
            ORM.save(objects);
            for (DynamicObject object : objects) {
                result.getSuccessPkIds().add(object.getPkValue());
            }
            result.setSuccess(true);
        } catch (RuntimeException e) {
            result.setMessage(e.getMessage());
        }
        return result;
    }
}
