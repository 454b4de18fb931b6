/*
 * Migrates shift plan data by running the data upgrade service inside its own new transaction. The
 * base class gets the task's job and schedule IDs from the two getters. On success process returns
 * true; on any exception the transaction is rolled back and the error is rethrown.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;

public class SWShiftPlanUpgrade  extends AbstractWtcTaskUpgrade {

    private static final Log LOG = LogFactory.getLog(SWShiftPlanUpgrade.class);

    @Override
    protected String getJobId() {
        return "4647B4=UJ2++";
    }

    @Override
    protected String getScheduleId() {
        return "4647FND5E9H0";
    }

    @Override
    protected boolean process() {
        LOG.info("SWShiftPlanUpgrade start process...");
        // requiresNew keeps this migration's commit or rollback separate from any caller's
        // transaction.
        try (TXHandle txHandle = TX.requiresNew()) {
            try
            {
                SWShiftBdDataUpgradeService dataUpgradeService = new SWShiftBdDataUpgradeService();
                // 数据迁移
                dataUpgradeService.afterExecuteSqlWithResult("","","wtc", "");
            } catch (Exception e)
            {
                // Marking rollback before rethrowing stops partially migrated data from being
                // committed when the handle closes.
                txHandle.markRollback();
                String msg = "SWShiftPlanUpgrade exception";
                LOG.error("===SWShiftPlanUpgrade=== process error", e);
                // The original exception is kept as the cause, and process never returns false:
                // failure is reported only by this throw.
                throw new KDBizException(e, new ErrorCode("SWShiftPlanUpgrade",msg));
            }
        }
        return true;
    }
}
