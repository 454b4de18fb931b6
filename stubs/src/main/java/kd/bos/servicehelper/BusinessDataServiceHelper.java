// Stand-in for the platform's business data service, over the ORM stand-in (kd.bos.orm.ORM).
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private BusinessDataServiceHelper() {
    }

    public static DynamicObject[] load(String entityName, String fields, QFilter[] filters) {
        // fields is ignored; the platform loads only the listed properties.
        return ORM.query(entityName, filters, null).toArray(new DynamicObject[0]);
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }
}
