// Stand-in for the platform's entity type: a table and its properties (see kd.bos.servicehelper.MetadataServiceHelper).
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.BasedataProp;

public class DynamicObjectType {
    private final String name;
    private final String tableName;
    /** The key column: fid for an entity, fentryid for an entry. */
    private final String keyColumn;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name, String tableName, String keyColumn) {
        this.name = name;
        this.tableName = tableName;
        this.keyColumn = keyColumn;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    /** The property of that name; "pid" or "p_id" also names reference p (its id). Null when there is none. */
    public DynamicProperty findProperty(String propertyName) {
        for (IDataEntityProperty property : properties) {
            if (property.getName().equalsIgnoreCase(propertyName)) {
                return (DynamicProperty) property;
            }
        }
        String base = propertyName.replaceAll("_?id$", "");
        if (!base.equals(propertyName)) {
            DynamicProperty property = findProperty(base);
            return property instanceof BasedataProp ? property : null;
        }
        return null;
    }

    public DynamicProperty getProperty(String propertyName) {
        DynamicProperty property = findProperty(propertyName);
        if (property == null) {
            throw new IllegalArgumentException("entity " + name + " has no property " + propertyName);
        }
        return property;
    }
}
