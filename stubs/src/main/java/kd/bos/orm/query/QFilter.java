// Stand-in for the platform's query filter: property path, operator, value, joined with and/or; turned into SQL by kd.bos.orm.ORM.
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

public class QFilter implements Serializable {
    private final String property;
    private final String cp;
    private final Object value;
    /** Filters joined on, each with "AND" or "OR", applied in order. */
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase(Locale.ROOT);
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{"AND", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{"OR", filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * The filter as SQL; column maps a property path to its column (adding joins), and the values go to params.
     * A path that is a number (as in ("1", "=", 1)) stands for itself.
     */
    public String toSql(Function<String, String> column, List<Object> params) {
        String left = property.matches("\\d+") ? property : column.apply(property);
        String sql;
        switch (cp) {
            case "is null":
            case "is not null":
                sql = left + " " + cp;
                break;
            case "in":
            case "not in":
                Collection<?> items = value instanceof Collection ? (Collection<?>) value
                        : value instanceof Object[] ? Arrays.asList((Object[]) value) : List.of(value);
                if (items.isEmpty()) {
                    sql = "in".equals(cp) ? "1 = 0" : "1 = 1";
                    break;
                }
                StringBuilder marks = new StringBuilder();
                for (Object item : items) {
                    marks.append(marks.length() == 0 ? "?" : ", ?");
                    params.add(toParam(item));
                }
                sql = left + " " + cp + " (" + marks + ")";
                break;
            default:
                params.add(toParam(value));
                sql = left + " " + ("!=".equals(cp) ? "<>" : cp) + " ?";
        }
        for (Object[] nest : nests) {
            sql = "(" + sql + " " + nest[0] + " " + ((QFilter) nest[1]).toSql(column, params) + ")";
        }
        return sql;
    }

    /** A value as the tables hold it: flags as '1'/'0', an empty text as ' ', dates as timestamps. */
    public static Object toParam(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if ("".equals(value)) {
            return " ";
        }
        if (value instanceof Date && !(value instanceof java.sql.Timestamp)) {
            return new java.sql.Timestamp(((Date) value).getTime());
        }
        return value;
    }
}
