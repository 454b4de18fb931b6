// Stand-in for the HR platform's entity data access helper, over the ORM stand-in (kd.bos.orm.ORM).
package kd.hr.hbp.business.servicehelper;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

import java.util.Collection;
import java.util.List;

public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public boolean isExists(QFilter filter) {
        return !ORM.query(entityName, filter.toArray(), null).isEmpty();
    }

    /**
     * fields is ignored, so every property comes back; the HR platform helper reads only the
     * listed ones.
     */
    public DynamicObject[] query(String fields, QFilter[] filters) {
        return ORM.query(entityName, filters, null).toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOne(String fields, QFilter[] filters, String orderBy) {
        List<DynamicObject> found = ORM.query(entityName, filters, orderBy);
        return found.isEmpty() ? null : found.get(0);
    }

    public DataSet queryDataSet(String algoKey, String fields, QFilter[] filters) {
        return queryDataSet(algoKey, fields, filters, null);
    }

    public DataSet queryDataSet(String algoKey, String fields, QFilter[] filters, String orderBy) {
        return ORM.queryDataSet(entityName, fields, filters, orderBy);
    }

    public DynamicObject loadDynamicObject(QFilter[] filters) {
        return queryOne(null, filters, null);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query(null, filters);
    }

    public Object[] save(DynamicObject[] objects) {
        return ORM.save(objects);
    }

    public Object[] save(Collection<DynamicObject> objects) {
        return ORM.save(objects.toArray(new DynamicObject[0]));
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }
}
