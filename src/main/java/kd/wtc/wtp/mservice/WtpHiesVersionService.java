/*
 * Answers the version probe by checking whether the wtp_attfilebase entity holds any record.
 * getVersion logs the call, asks isExists, logs the result and wraps the boolean in the response.
 */
package kd.wtc.wtp.mservice;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.hies.IHRHiesVersionService;
import kd.hr.hbp.common.model.hies.HRHiesVersionResp;

/**
 * 考勤档案微服务版本号
 */
public class WtpHiesVersionService implements IHRHiesVersionService {

    private final static Log LOG = LogFactory.getLog(WtpHiesVersionService.class);

    /**
     * 获取微服务版本号
     */
    @Override
    public HRHiesVersionResp getVersion() {
        LOG.info("WtpHiesVersionService.invoke");
        boolean exists = isExists("wtp_attfilebase");
        LOG.info("WtpHiesVersionService.invoke.result:{}",exists);
        return exists ? new HRHiesVersionResp(true) : new HRHiesVersionResp(false);
    }

    private boolean isExists(String entityName){
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entityName);
        // The filter compares the constant 1 with 1 and so puts no condition on rows, which makes
        // this true whenever the entity has at least one record.
        return helper.isExists(new QFilter("1", "=", 1));
    }
}
