// Stand-in for the platform's metadata service: entity x is table t_x; its plain properties come from the table's
// columns, its references and entry collections from the entity resources beside the schemas (host-/wtp-entities.properties).
package kd.bos.servicehelper;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.IntegerProp;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class MetadataServiceHelper {
    private static final String[] ENTITY_RESOURCES = {"host-entities.properties", "wtp-entities.properties"};
    private static final Properties ENTITIES = new Properties();
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    static {
        for (String resource : ENTITY_RESOURCES) {
            try (InputStream in = MetadataServiceHelper.class.getClassLoader().getResourceAsStream(resource)) {
                if (in != null) {
                    ENTITIES.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private MetadataServiceHelper() {
    }

    public static MainEntityType getDataEntityType(String entityName) {
        return TYPES.computeIfAbsent(entityName, name -> {
            MainEntityType type = new MainEntityType(name, "t_" + name);
            build(type, name);
            return type;
        });
    }

    /**
     * Fills a type: a line "entity=p:refEntity, e:[t_entrytable]" of the entity resources declares reference p
     * and entry collection e; entry e's own references stand on a line of "entity.e".
     */
    private static void build(DynamicObjectType type, String key) {
        Map<String, String> declared = new HashMap<>();
        for (String item : ENTITIES.getProperty(key, "").split(",")) {
            String[] pair = item.trim().split(":");
            if (pair.length == 2) {
                declared.put(pair[0].trim().toLowerCase(Locale.ROOT), pair[1].trim());
            }
        }
        try (Connection con = DB.open();
             ResultSet rs = con.getMetaData().getColumns(null, null, type.getTableName().toUpperCase(Locale.ROOT), null)) {
            boolean found = false;
            while (rs.next()) {
                found = true;
                String column = rs.getString("COLUMN_NAME").toLowerCase(Locale.ROOT);
                if (column.equals(type.getKeyColumn())) {
                    type.getProperties().add(new DynamicProperty("id", column));
                } else if (!("fentryid".equals(type.getKeyColumn()) && "fid".equals(column))) {
                    type.getProperties().add(property(column, rs.getInt("DATA_TYPE"), declared));
                }
            }
            if (!found) {
                throw new IllegalArgumentException("no table " + type.getTableName() + " for entity " + key);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        declared.forEach((name, target) -> {
            if (target.startsWith("[")) {
                DynamicObjectType itemType = new DynamicObjectType(key + "." + name,
                        target.substring(1, target.length() - 1), "fentryid");
                build(itemType, key + "." + name);
                type.getProperties().add(new EntryProp(name, itemType));
            }
        });
    }

    private static DynamicProperty property(String column, int sqlType, Map<String, String> declared) {
        String name = column.substring(1);
        String reference = name.endsWith("id") ? declared.get(name.substring(0, name.length() - 2)) : null;
        if (reference != null && !reference.startsWith("[")) {
            return new BasedataProp(name.substring(0, name.length() - 2), column, reference);
        }
        switch (sqlType) {
            case Types.DATE:
            case Types.TIMESTAMP:
                return new DateProp(name, column);
            case Types.INTEGER:
                return new IntegerProp(name, column);
            default:
                return new DynamicProperty(name, column);
        }
    }
}
