// Stand-in for the platform's id generator: ids from the database sequence (see DB).
package kd.bos.id;

import kd.bos.db.DB;

public class ID {
    private ID() {
    }

    public static long genLongId() {
        return DB.genGlobalLongIds(1)[0];
    }
}
