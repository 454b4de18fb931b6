/*
 * Runs as a scheduled upgrade task that fetches the OrgBdDataUpgradeService bean from the
 * application context and calls its afterExecuteSqlWithResult with the "wtc" database key.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.Map;

import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.helper.WTCAppContextHelper;

/**
 * 通过任务调用 OrgBdDataUpgradeService 执行主数据迁移
 */
public class OrgBdDataUpgradeServiceWTPV4 extends AbstractWtcTaskUpgrade {
    @Override
    protected String getJobId() {
        return "479HMLSGRGP+";
    }

    @Override
    protected String getScheduleId() {
        return "479HWVVV2WI5";
    }

    @Override
    protected boolean process() {
        return false;
    }


    /**
     * 记录组织
     */
    private static final Long root_org = 100000L;

    private static final String dbKey = "wtc";

    /**
     * Success is reported as soon as the delegated call returns; any exception it throws
     * propagates out of this method unchanged.
     */
    @Override
    protected boolean process(Map<String, Object> param) {

        OrgBdDataUpgradeService orgBdDataUpgradeService = WTCAppContextHelper.getBean(OrgBdDataUpgradeService.class);
        orgBdDataUpgradeService.afterExecuteSqlWithResult("", "", dbKey, "");
        return true;
    }
}
