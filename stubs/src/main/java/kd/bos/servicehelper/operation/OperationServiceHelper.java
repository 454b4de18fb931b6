// Stand-in for the platform's operation service: "save" saves the objects (kd.bos.orm.ORM) and answers their ids;
// saving hrpi_saveemployee also runs the HR core's onboarding, in the same transaction.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.ORM;
import kd.hr.hrpi.business.EmployeeOnboarding;

public class OperationServiceHelper {
    private OperationServiceHelper() {
    }

    public static OperationResult executeOperate(String operation, String entityName, DynamicObject[] objects, OperateOption option) {
        // Other operations throw here, while the platform runs any operation the entity defines.
        if (!"save".equals(operation)) {
            throw new IllegalArgumentException("the stand-in runs the save operation only, not " + operation);
        }
        OperationResult result = new OperationResult();
        try (TXHandle tx = TX.required()) {
            try {
                ORM.save(objects);
                if ("hrpi_saveemployee".equals(entityName)) {
                    EmployeeOnboarding.onboard(objects);
                }
            } catch (RuntimeException e) {
                tx.markRollback();
                throw e;
            }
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
