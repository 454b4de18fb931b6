// Stand-in for the platform's entity row: values by property, references loaded on first use (see kd.bos.orm.ORM).
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.ORM;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    /** The stored value of a property: a plain value, a reference's id or loaded object, or an entry collection. */
    public Object getRaw(String propertyName) {
        return values.get(propertyName);
    }

    public boolean isSet(String propertyName) {
        return values.containsKey(propertyName);
    }

    /** A property's value; "a.b.c" walks references; a reference loads as a DynamicObject. */
    public Object get(String path) {
        return get(path, true);
    }

    /** A property's value; a reference at the end of the path is loaded only when loadLast is true. */
    private Object get(String path, boolean loadLast) {
        int dot = path.indexOf('.');
        if (dot > 0) {
            Object head = get(path.substring(0, dot), true);
            return head instanceof DynamicObject ? ((DynamicObject) head).get(path.substring(dot + 1), loadLast) : null;
        }
        DynamicProperty property = type.getProperty(path);
        String name = property.getName();
        Object value = values.get(name);
        if (property instanceof BasedataProp) {
            if (!loadLast || !name.equalsIgnoreCase(path)) {
                return loadLast ? idOf(value) : value;
            }
            if (value instanceof Number) {
                value = ((Number) value).longValue() == 0 ? null
                        : ORM.loadById(((BasedataProp) property).getBaseEntityId(), ((Number) value).longValue());
                values.put(name, value);
            }
        } else if (property instanceof EntryProp && value == null) {
            value = new DynamicObjectCollection(((EntryProp) property).getItemType());
            values.put(name, value);
        }
        return value;
    }

    /** Sets a property; a reference takes a DynamicObject or an id. */
    public void set(String propertyName, Object value) {
        DynamicProperty property = type.getProperty(propertyName);
        if (property instanceof BasedataProp && !(value instanceof DynamicObject) && value != null) {
            value = idOf(value);
        }
        values.put(property.getName(), value);
    }

    public long getLong(String path) {
        Object value = idOf(get(path, false));
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String path) {
        Object value = get(path);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String propertyName) {
        return (DynamicObjectCollection) get(propertyName);
    }

    /** A reference's id (from a DynamicObject, a number or a numeric text); other values as they are. */
    private static Object idOf(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        if (value instanceof String) {
            return ((String) value).trim().isEmpty() ? null : Long.valueOf(((String) value).trim());
        }
        return value instanceof Number ? ((Number) value).longValue() : value;
    }
}
