/*
 * Defines the string keys that the mock-data APIs read from their request parameter map, and turns
 * the effective-date parameter into a Date.
 */
package kd.wtc.wtp.mservice.mockfile;

import java.util.Date;

import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;

public interface ApiParams {

    /**
     * 一批次处理的档案
     */
    String LIMIT = "batchLimit";

    /**
     * Read by MakeAttFileToolsApi as the number of parallel tasks to start.
     */
    String BATCH_COUNT = "batchCount";

    String WORK_TIME = "gzrc";

    String WORK_PERIOD  = "kqzq";

    String HOLIDAY_PLAN = "xjfa";

    String OUT_PLAN = "ccfa";

    String OVER_TIME_PLAN = "jbfa";

    String EX_PLAN = "ycfa";

    String APPEND_PLAN = "bqfa";

    String INDES_PLAN = "zjfa";

    String TIME_EXPLAN_RULE = "gsjxgz";

    String ORG = "org";

    String ADMIN_ORG = "adminorg";

    String AFFILIATEADMINORG = "affiliateadminorg";

    String DEPENDENCY = "dependency";

    String DEPENDENCYTYPE = "dependencytype";

    String WORKPLACE = "workplace";

    String TIME_ZONE = "timezone";

    String PERSON_DATE = "personDate";

    String PREFIX = "prefix";

    /**
     * An empty value falls back to a fixed default date. A value that fails to parse, for example
     * "abc", yields the current time instead of an error.
     */
    static Date getPersonDate(Object personDate){
        try{
            if (HRObjectUtils.isEmpty(personDate)){
                return  HRDateTimeUtils.parseDate("2021-01-01");
            }
            return HRDateTimeUtils.parseDate(String.valueOf(personDate));
        }catch (Exception e){
            return new Date();
        }
    }
}
