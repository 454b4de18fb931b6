// Stand-in for the HR platform's SQL helper: runs the project's SQL as written on the one database (see kd.bos.db.DB).
package kd.hr.hbp.common.util;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRDBUtil {
    @FunctionalInterface
    public interface ResultSetHandler<T> {
        T handle(ResultSet resultSet) throws Exception;
    }

    private HRDBUtil() {
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object[] params) {
        return query(route, sql, params, HRDBUtil::toDataSet);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try {
            Connection con = DB.connection();
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                bind(ps, params);
                try (ResultSet rs = ps.executeQuery()) {
                    return handler.handle(rs);
                }
            } finally {
                DB.release(con);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage() + " (SQL: " + sql + ")", e);
        }
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
        try {
            Connection con = DB.connection();
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                for (Object[] params : paramsList) {
                    bind(ps, params);
                    ps.addBatch();
                }
                return ps.executeBatch();
            } finally {
                DB.release(con);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " (SQL: " + sql + ")", e);
        }
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            Object value = params[i];
            if (value instanceof Character) {
                value = value.toString();
            } else if (value instanceof Date && !(value instanceof java.sql.Timestamp)) {
                value = new java.sql.Timestamp(((Date) value).getTime());
            }
            ps.setObject(i + 1, value);
        }
    }

    /** Reads a result set into a data set whose field names are the lower-cased column labels. */
    public static DataSet toDataSet(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        List<Row> rows = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> values = new HashMap<>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                values.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
            }
            rows.add(new Row(values));
        }
        return new DataSet(rows);
    }
}
