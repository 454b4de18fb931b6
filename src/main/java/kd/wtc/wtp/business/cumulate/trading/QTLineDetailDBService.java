package kd.wtc.wtp.business.cumulate.trading;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class QTLineDetailDBService {
    public static final HRBaseServiceHelper lineDetailDao = new HRBaseServiceHelper("wtp_qtlinedetail");

    private QTLineDetailDBService() {
    }

    /**
     * Quota lines that can be used: in effect (busstatus "0"), or made by initialisation
     * (source DT-007 initial generation, DT-008 initial carry-down) whatever their status.
     */
    public static QFilter newCanUseInitStatusLineFilter() {
        return new QFilter("busstatus", "=", "0")
                .or(new QFilter("source", "in", Arrays.asList("DT-007", "DT-008")));
    }
}
