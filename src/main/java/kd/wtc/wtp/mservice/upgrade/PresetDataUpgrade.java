/*
 * Runs the original-status upgrade of wtp preset base data after an upgrade run's SQL scripts,
 * through BaseDataOriStatusUpgradeService. upgradeAction does nothing; all work happens in
 * afterExecuteSqlWithResult, which returns a successful result carrying the service log or throws
 * on failure.
 */
package kd.wtc.wtp.mservice.upgrade;

import java.util.Locale;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.service.basedata.BaseDataOriStatusUpgradeService;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

/**
 * @Description wtp-预置数据-可用性状态升级
 */

public class PresetDataUpgrade extends WTCUpgradeService {

    private static final Log logger = LogFactory.getLog(PresetDataUpgrade.class);


    /**
     * Left empty: the work happens after SQL execution instead.
     */
    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {

    }

    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult upgradeResult = new UpgradeResult();
        try {
            BaseDataOriStatusUpgradeService baseDataOriStatusUpgradeService = new BaseDataOriStatusUpgradeService();
            // The fixed long argument is passed unchanged to the service along with dbKey; the
            // text it returns becomes the result log.
            String log = baseDataOriStatusUpgradeService.upgrade(dbKey, 1771867908205467648L);
            upgradeResult.setLog("wtp basedata oristatus upgrade success: \n" + log);
            upgradeResult.setSuccess(true);
            // Success is still flagged, with el set to warning.
            upgradeResult.setEl("warning");
            logger.info("wtp basedata oristatus upgrade success");
        } catch (Exception e) {
            upgradeResult.setErrorInfo(e.getMessage());
            upgradeResult.setSuccess(false);
            logger.info("wtp basedata oristatus upgrade error,{}", e);

            // The error fields set above are never returned, since the exception is rethrown as a
            // KDException with the SQL error code.
            throw new KDException(e, BosErrorCode.sQL, String.format(Locale.ROOT, "Error:%s", e.getMessage()));

        }
        return upgradeResult;
    }
}
