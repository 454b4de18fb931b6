/*
 * Upgrade step that switches on one preset schedule plan by its fixed id; any failure to enable it
 * is logged as a warning rather than stopping the upgrade, and the four upgrade arguments are
 * ignored.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

public class QTWtpCarryDownUpgrade extends WTCUpgradeService {

      private static final Log LOG = LogFactory.getLog(QTWtpCarryDownUpgrade.class);

      @Override
      public void upgradeAction( String ver, String iteration, String dbKey, String sqlFileName){
    	    //启用调度计划
    	    List<String> scheduleIds = new ArrayList<>();
    	    scheduleIds.add("3HXVKLQ5XQAP");
			// Catching the exception lets the upgrade finish even when the schedule cannot be
			// enabled.
			try {
				ScheduleServiceHelper.enableSchedule(scheduleIds);
			} catch (Exception ex) {
				LOG.warn("QTWtpCarryDownUpgrade enable task schedule fail", ex);
			}
      }
}
