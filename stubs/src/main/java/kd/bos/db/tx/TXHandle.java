// Stand-in for the platform's transaction handle: commits on close, or rolls back once marked.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

public class TXHandle implements AutoCloseable {
    private final Connection connection;
    private final TXHandle outer;
    /** The handle that owns the connection; a joined handle points at the one it joined. */
    private final TXHandle owner;
    private boolean rollback;

    TXHandle(Connection connection, TXHandle outer) {
        this.connection = connection;
        this.outer = outer;
        this.owner = this;
    }

    TXHandle(TXHandle joined) {
        this.connection = joined.connection;
        this.outer = null;
        this.owner = joined.owner;
    }

    Connection connection() {
        return connection;
    }

    public void markRollback() {
        owner.rollback = true;
    }

    @Override
    public void close() {
        if (owner != this) {
            return;
        }
        try {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
            connection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            TX.end(this, outer);
        }
    }
}
