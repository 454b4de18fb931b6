// Stand-in for the HR change service (app hpfs, IHPFSPersonChgService): change info from the stand-in change record tables.
package kd.hr.hpfs.mservice;

import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPFSPersonChgService {
    private static final DBRoute ROUTE = new DBRoute("hr");

    /**
     * {"data": {"effectTime": ms}, entity: {changeType: [{"boid": id}, ...]}, ...} for the record; null if there is none.
     */
    public Map<String, Map<String, Object>> getChgInfoDetailByRecordId(Long recordId) {
        return HRDBUtil.query(ROUTE, "select r.feffecttime, e.fentity, e.fchgtype, e.fboid from t_hpfs_chgrecord r"
                + " left join t_hpfs_chgrecordentry e on e.fid = r.fid where r.fid = ? order by e.fentryid", new Object[]{recordId}, rs -> {
            Map<String, Map<String, Object>> info = null;
            while (rs.next()) {
                if (info == null) {
                    info = new HashMap<>();
                    info.put("data", new HashMap<>(Map.of("effectTime", rs.getTimestamp(1).getTime())));
                }
                if (rs.getString(2) != null) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> rows = (List<Map<String, Object>>) info.computeIfAbsent(rs.getString(2).trim(),
                            entity -> new HashMap<>()).computeIfAbsent(rs.getString(3).trim(), type -> new ArrayList<>());
                    rows.add(new HashMap<>(Map.of("boid", rs.getLong(4))));
                }
            }
            return info;
        });
    }
}
