// Stand-in for the platform's database route: every route goes to the one H2 database (see DB), so the key is not kept.
package kd.bos.db;

public class DBRoute {
    public DBRoute(String routeKey) {
    }
}
