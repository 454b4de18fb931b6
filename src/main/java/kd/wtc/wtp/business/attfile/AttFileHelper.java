/*
 * Reads versions of the attendance file entity wtp_attfilebase through one shared query helper.
 * The filter is built from a set of file BOIDs, an exclusion set and a current-version flag, and
 * the two-argument overload fills in defaults before calling the full one.
 */
package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 考勤档案版本（wtp_attfilebase）查询
 */
public class AttFileHelper {
    private static final HRBaseServiceHelper ATT_FILE_BASE = new HRBaseServiceHelper("wtp_attfilebase");

    private AttFileHelper() {
    }

    /**
     * 按档案BOID查询档案版本，排除notInBoIds中的档案
     *
     * @param onlyCurrentVersion 是否仅查当前版本
     * @param properties 查询字段，逗号分隔，为空查全部字段
     * @param emptyIsAll boIds为空时，true查全部档案，false不查
     */
    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, Set<Long> notInBoIds,
                                                           boolean onlyCurrentVersion, String properties,
                                                           boolean emptyIsAll) {
        // Starting from the always-true 1 = 1 lets each optional condition be appended with and,
        // and with no condition added every version is queried.
        QFilter filter = new QFilter("1", "=", 1);
        // The in condition is skipped only when boIds is empty and emptyIsAll is true; with
        // emptyIsAll false, a null or empty set becomes in over an empty set.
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

    /** 按档案BOID查询档案版本的全部字段，boIds为空查全部档案 */
    public static List<DynamicObject> getAttFileByFileBoId(Set<Long> boIds, boolean onlyCurrentVersion) {
        return getAttFileByFileBoId(boIds, null, onlyCurrentVersion, null, true);
    }
}
