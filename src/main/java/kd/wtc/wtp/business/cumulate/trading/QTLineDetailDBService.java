package kd.wtc.wtp.business.cumulate.trading;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class QTLineDetailDBService {
    public static final HRBaseServiceHelper lineDetailDao = new HRBaseServiceHelper("wtp_qtlinedetail");

    private QTLineDetailDBService() {
    }

    public static QFilter newCanUseInitStatusLineFilter() {
        throw new UnsupportedOperationException("issue 3: quota OpenAPI");
    }
}
