// Stand-in for the platform's transactions: a thread-bound connection that all database access of the thread uses.
package kd.bos.db.tx;

import kd.bos.db.DB;

import java.sql.Connection;
import java.sql.SQLException;

public class TX {
    private static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();

    private TX() {
    }

    /** Joins the thread's open transaction, or begins one. */
    public static TXHandle required() {
        TXHandle open = CURRENT.get();
        return open != null ? new TXHandle(open) : requiresNew();
    }

    /** Begins a transaction of its own; the outer one, if any, resumes when this one closes. */
    public static TXHandle requiresNew() {
        try {
            Connection con = DB.open();
            con.setAutoCommit(false);
            TXHandle handle = new TXHandle(con, CURRENT.get());
            CURRENT.set(handle);
            return handle;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Connection current() {
        TXHandle open = CURRENT.get();
        return open == null ? null : open.connection();
    }

    static void end(TXHandle handle, TXHandle outer) {
        if (CURRENT.get() == handle) {
            if (outer == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(outer);
            }
        }
    }
}
