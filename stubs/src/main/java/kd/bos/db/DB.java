// Stand-in for the platform's database access: one H2 database (URL from -Dwtc.db.url) for every route,
// its schema scripts run at the first connection, ids from a sequence that lives in that database.
package kd.bos.db;

import kd.bos.db.tx.TX;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB {
    /** Schema scripts on the class path: the host's and other apps' tables first, then the app's own. */
    private static final String[] SCHEMA_SCRIPTS = {"host-schema.sql", "wtp-schema.sql"};
    /** The app's preset rows, added once, when the database is new. */
    private static final String PRESET_SCRIPT = "wtp-preset.sql";
    private static Connection keeper;

    private DB() {
    }

    public static String url() {
        return System.getProperty("wtc.db.url", "jdbc:h2:./data/wtc");
    }

    /** The thread's transaction connection while one is open, else a new auto-commit connection. */
    public static Connection connection() throws SQLException {
        Connection txConnection = TX.current();
        return txConnection != null ? txConnection : open();
    }

    /** Closes a connection from {@link #connection()} unless it belongs to a transaction. */
    public static void release(Connection connection) throws SQLException {
        if (connection != TX.current()) {
            connection.close();
        }
    }

    public static synchronized Connection open() throws SQLException {
        if (keeper == null) {
            keeper = DriverManager.getConnection(url(), "sa", "");
            try (Statement st = keeper.createStatement();
                 ResultSet rs = st.executeQuery("select count(*) from information_schema.sequences where sequence_name = 'T_GLOBAL_ID'")) {
                boolean isNew = rs.next() && rs.getInt(1) == 0;
                for (String script : SCHEMA_SCRIPTS) {
                    st.execute("RUNSCRIPT FROM 'classpath:/" + script + "'");
                }
                if (isNew) {
                    st.execute("RUNSCRIPT FROM 'classpath:/" + PRESET_SCRIPT + "'");
                }
            }
        }
        return DriverManager.getConnection(url(), "sa", "");
    }

    /** Closes the database, so that its writes are on disk before the JVM ends. */
    public static synchronized void shutdown() throws SQLException {
        if (keeper != null) {
            try (Statement st = keeper.createStatement()) {
                st.execute("SHUTDOWN");
            }
            keeper = null;
        }
    }

    public static long[] genGlobalLongIds(int count) {
        long[] ids = new long[count];
        try (Connection con = open(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("select next value for t_global_id from system_range(1, " + count + ")")) {
            for (int i = 0; rs.next(); i++) {
                ids[i] = rs.getLong(1);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    public static String[] genStringIds(String tableName, int count) {
        long[] ids = genGlobalLongIds(count);
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = Long.toString(ids[i], 36).toUpperCase();
        }
        return result;
    }
}
