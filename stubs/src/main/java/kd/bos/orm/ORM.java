// Stand-in for the platform's ORM: loads, queries and saves entity rows on the tables that MetadataServiceHelper describes.
package kd.bos.orm;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ORM {
    private static final DBRoute ROUTE = new DBRoute("orm");

    private ORM() {
    }

    public static DynamicObject loadById(String entityName, long id) {
        List<DynamicObject> found = query(entityName, new QFilter("id", "=", id).toArray(), null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows of the entity that pass all filters (null ones are left out), with their entries. */
    public static List<DynamicObject> query(String entityName, QFilter[] filters, String orderBy) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entityName);
        List<Object> params = new ArrayList<>();
        SqlBuilder builder = new SqlBuilder(type);
        StringBuilder where = new StringBuilder();
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                where.append(where.length() == 0 ? " where " : " and ").append(filter.toSql(builder::column, params));
            }
        }
        StringBuilder order = new StringBuilder();
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            for (String item : orderBy.split(",")) {
                String[] parts = item.trim().split("\\s+");
                order.append(order.length() == 0 ? " order by " : ", ").append(builder.column(parts[0]))
                        .append(parts.length > 1 ? " " + parts[1] : "");
            }
        }
        String sql = "select t0.* from " + type.getTableName() + " t0" + builder.joins + where + order;
        List<DynamicObject> rows = HRDBUtil.query(ROUTE, sql, params.toArray(), rs -> read(type, rs, null));
        loadEntries(type, rows);
        return rows;
    }

    /** Rows of the fields asked for, by field name; a reference's value is its id. */
    public static DataSet queryDataSet(String entityName, String fields, QFilter[] filters, String orderBy) {
        List<Row> rows = new ArrayList<>();
        for (DynamicObject object : query(entityName, filters, orderBy)) {
            Map<String, Object> values = new HashMap<>();
            for (String field : fields.split(",")) {
                Object value = object.get(field.trim());
                values.put(field.trim().toLowerCase(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
            rows.add(new Row(values));
        }
        return new DataSet(rows);
    }

    /** Inserts the objects whose id is 0 or not in the table (0 gets a new id), updates the others, entries included. */
    public static Object[] save(DynamicObject[] objects) {
        try (TXHandle tx = TX.required()) {
            try {
                for (DynamicObject object : objects) {
                    save(object, null);
                }
            } catch (RuntimeException e) {
                tx.markRollback();
                throw e;
            }
        }
        return objects;
    }

    private static void save(DynamicObject object, Long parentId) {
        DynamicObjectType type = object.getDataEntityType();
        long id = object.getLong("id");
        boolean insert = id == 0 || HRDBUtil.query(ROUTE, "select 1 from " + type.getTableName() + " where "
                + type.getKeyColumn() + " = ?", new Object[]{id}, rs -> !rs.next());
        if (id == 0) {
            id = DB.genGlobalLongIds(1)[0];
            object.set("id", id);
        }
        Map<String, Object> columns = new LinkedHashMap<>();
        for (IDataEntityProperty p : type.getProperties()) {
            DynamicProperty property = (DynamicProperty) p;
            if (property.getColumn() != null && object.isSet(property.getName()) && !"id".equals(property.getName())) {
                Object value = property instanceof BasedataProp ? object.getLong(property.getName())
                        : object.getRaw(property.getName());
                columns.put(property.getColumn(), QFilter.toParam(value));
            }
        }
        if (parentId != null) {
            columns.put("fid", parentId);
        }
        List<Object> params = new ArrayList<>(columns.values());
        params.add(id);
        if (insert) {
            columns.put(type.getKeyColumn(), id);
            HRDBUtil.executeBatch(ROUTE, "insert into " + type.getTableName() + " (" + String.join(", ", columns.keySet())
                    + ") values (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")",
                    List.<Object[]>of(params.toArray()));
        } else if (!columns.isEmpty()) {
            HRDBUtil.executeBatch(ROUTE, "update " + type.getTableName() + " set " + columns.keySet().stream()
                    .map(c -> c + " = ?").collect(Collectors.joining(", ")) + " where " + type.getKeyColumn() + " = ?",
                    List.<Object[]>of(params.toArray()));
        }
        for (IDataEntityProperty p : type.getProperties()) {
            if (p instanceof EntryProp && object.isSet(p.getName())) {
                deleteEntries((EntryProp) p, "(" + id + ")");
                DynamicObjectCollection items = object.getDynamicObjectCollection(p.getName());
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getDataEntityType().findProperty("seq") != null) {
                        items.get(i).set("seq", i + 1);
                    }
                    save(items.get(i), id);
                }
            }
        }
    }

    /** Deletes the entry rows under the parents (an SQL list or subquery), and the rows of their own entries. */
    private static void deleteEntries(EntryProp entry, String parentIds) {
        DynamicObjectType itemType = entry.getItemType();
        String ids = "(select fentryid from " + itemType.getTableName() + " where fid in " + parentIds + ")";
        for (IDataEntityProperty p : itemType.getProperties()) {
            if (p instanceof EntryProp) {
                deleteEntries((EntryProp) p, ids);
            }
        }
        HRDBUtil.executeBatch(ROUTE, "delete from " + itemType.getTableName() + " where fid in " + parentIds,
                List.<Object[]>of(new Object[0]));
    }

    private static void loadEntries(DynamicObjectType type, List<DynamicObject> parents) {
        if (parents.isEmpty()) {
            return;
        }
        Map<Object, DynamicObject> byId = new HashMap<>();
        parents.forEach(parent -> byId.put(parent.getPkValue(), parent));
        for (IDataEntityProperty p : type.getProperties()) {
            if (p instanceof EntryProp) {
                DynamicObjectType itemType = ((EntryProp) p).getItemType();
                String sql = "select * from " + itemType.getTableName() + " where fid in ("
                        + String.join(", ", Collections.nCopies(byId.size(), "?")) + ")"
                        + (itemType.findProperty("seq") != null ? " order by fseq" : "");
                List<Long> parentIds = new ArrayList<>();
                List<DynamicObject> items = HRDBUtil.query(ROUTE, sql, byId.keySet().toArray(), rs -> read(itemType, rs, parentIds));
                for (int i = 0; i < items.size(); i++) {
                    byId.get(parentIds.get(i)).getDynamicObjectCollection(p.getName()).add(items.get(i));
                }
                loadEntries(itemType, items);
            }
        }
    }

    /** Reads rows into objects; for entry rows, parentIds gets each row's parent id. */
    private static List<DynamicObject> read(DynamicObjectType type, ResultSet rs, List<Long> parentIds) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        List<DynamicObject> rows = new ArrayList<>();
        while (rs.next()) {
            DynamicObject row = new DynamicObject(type);
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String column = meta.getColumnLabel(i).toLowerCase();
                for (IDataEntityProperty p : type.getProperties()) {
                    if (column.equals(((DynamicProperty) p).getColumn())) {
                        Object value = rs.getObject(i);
                        row.set(p.getName(), " ".equals(value) ? "" : value);
                    }
                }
            }
            rows.add(row);
            if (parentIds != null) {
                parentIds.add(rs.getLong("fid"));
            }
        }
        return rows;
    }

    /** Maps property paths of one query to columns, joining the tables of the references they pass through. */
    private static class SqlBuilder {
        private final DynamicObjectType root;
        private final Map<String, String> aliases = new HashMap<>();
        private final StringBuilder joins = new StringBuilder();

        SqlBuilder(DynamicObjectType root) {
            this.root = root;
        }

        String column(String path) {
            String[] segments = path.split("\\.");
            DynamicObjectType type = root;
            String alias = "t0";
            String prefix = "";
            for (int i = 0; i < segments.length - 1; i++) {
                DynamicProperty property = type.getProperty(segments[i]);
                if (!(property instanceof BasedataProp)) {
                    throw new IllegalArgumentException(segments[i] + " of " + type.getName() + " is not a reference");
                }
                DynamicObjectType target = MetadataServiceHelper.getDataEntityType(((BasedataProp) property).getBaseEntityId());
                String from = alias;
                prefix += segments[i] + ".";
                alias = aliases.computeIfAbsent(prefix, key -> {
                    String next = "t" + (aliases.size() + 1);
                    joins.append(" left join ").append(target.getTableName()).append(' ').append(next)
                            .append(" on ").append(next).append(".fid = ").append(from).append('.').append(property.getColumn());
                    return next;
                });
                type = target;
            }
            return alias + "." + type.getProperty(segments[segments.length - 1]).getColumn();
        }
    }
}
