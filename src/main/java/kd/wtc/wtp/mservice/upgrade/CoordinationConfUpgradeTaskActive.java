/*
 * Enables one fixed scheduled job during the upgrade and logs any failure as a warning without
 * failing the upgrade.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

/**
 * 协同异动 定时任务激活
 */
public class CoordinationConfUpgradeTaskActive extends WTCUpgradeService {
    private static final Log LOG = LogFactory.getLog(CoordinationConfUpgradeTaskActive.class);

    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        List<String> scheduleIds = new ArrayList<>();
        scheduleIds.add("44B=BP9BR3P2");
        try {
            ScheduleServiceHelper.enableSchedule(scheduleIds);
        } catch (Exception ex) {
            // The exception is swallowed, so the upgrade continues even if the schedule could not
            // be enabled.
            LOG.warn("CoordinationConfUpgradeTaskActive.upgradeAction is error", ex);
        }
    }
}
