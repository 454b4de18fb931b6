// Stand-in for the attendance base upgrade service: the before-SQL hook runs beforeUpgradeAction, the after-SQL hook upgradeAction.
package kd.wtc.wtbs.business.upgrade;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public abstract class WTCUpgradeService implements IUpgradeService {
    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
    }

    public abstract void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName);

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        return run(() -> beforeUpgradeAction(ver, iteration, dbKey, sqlFileName));
    }

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        return run(() -> upgradeAction(ver, iteration, dbKey, sqlFileName));
    }

    private static UpgradeResult run(Runnable action) {
        UpgradeResult result = new UpgradeResult();
        try {
            action.run();
            result.setSuccess(true);
        } catch (RuntimeException e) {
            result.setSuccess(false);
            result.setErrorInfo(String.valueOf(e.getMessage()));
        }
        return result;
    }
}
