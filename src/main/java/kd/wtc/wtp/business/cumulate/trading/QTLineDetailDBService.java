/*
 * Holds the shared data access helper for quota line details (wtp_qtlinedetail) and builds the
 * filter that selects the usable lines.
 */
package kd.wtc.wtp.business.cumulate.trading;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class QTLineDetailDBService {
    public static final HRBaseServiceHelper lineDetailDao = new HRBaseServiceHelper("wtp_qtlinedetail");

    private QTLineDetailDBService() {
    }

    /**
     * 可用的额度明细：生效中（busstatus "0"），或初始化生成的（来源DT-007初始化生成、DT-008初始化结转），不论状态
     */
    public static QFilter newCanUseInitStatusLineFilter() {
        return new QFilter("busstatus", "=", "0")
                .or(new QFilter("source", "in", Arrays.asList("DT-007", "DT-008")));
    }
}
