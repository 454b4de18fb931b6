package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Queries of attendance file versions (wtp_attfilebase).
 */
public class AttFileHelper {
    private static final HRBaseServiceHelper ATT_FILE_BASE = new HRBaseServiceHelper("wtp_attfilebase");

    private AttFileHelper() {
    }

    /**
     * The file versions of the boids, leaving out the boids in notInBoIds.
     * The flags' meanings cannot be read from the calls; they get the smallest ones that fit them:
     * onlyCurrentVersion true keeps the rows whose iscurrentversion is '1' (both calls pass false: every version);
     * emptyIsAll true lets an empty or null boIds stand for all files (false: for none; the one call passes true).
     *
     * @param properties the fields to load, comma separated (null: all)
     */
    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, Set<Long> notInBoIds,
                                                           boolean onlyCurrentVersion, String properties,
                                                           boolean emptyIsAll) {
        QFilter filter = new QFilter("1", "=", 1);
        if (WTCCollections.isNotEmpty(boIds) || !emptyIsAll) {
            filter.and("boid", "in", boIds == null ? Set.of() : boIds);
        }
        if (WTCCollections.isNotEmpty(notInBoIds)) {
            filter.and("boid", "not in", notInBoIds);
        }
        if (onlyCurrentVersion) {
            filter.and("iscurrentversion", "=", "1");
        }
        return Arrays.asList(ATT_FILE_BASE.query(properties, filter.toArray()));
    }

    /** Every field of the file versions of the boids (an empty or null set: all files). */
    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, boolean onlyCurrentVersion) {
        return getAttFileByFileBoId(boIds, null, onlyCurrentVersion, null, true);
    }
}
