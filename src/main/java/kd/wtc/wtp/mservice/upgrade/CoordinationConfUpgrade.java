/*
 * Ensures that each coordination configuration record has at least one apply-organization entry.
 * It does this by copying the record's own organization into a new entry where none exist. process
 * logs, runs upgradeAction and returns true, so a failure shows up only as a thrown exception.
 */
package kd.wtc.wtp.mservice.upgrade;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;

/**
 * 协同异动配置参数 申请组织迁移
 */
public class CoordinationConfUpgrade extends AbstractWtcTaskUpgrade {

    private static final Log LOG = LogFactory.getLog(AttFileScheduleUpgrade.class);

    @Override
    protected String getJobId() {
        return "44B=8ZTV+L2+";
    }

    @Override
    protected String getScheduleId() {
        return "44B=BP9BR3P2";
    }

    @Override
    protected boolean process() {
        LOG.info("AttFileScheduleUpgrade start process...");
        upgradeAction();
        LOG.info("AttFileScheduleUpgrade end ...");
        return true;
    }

    private void upgradeAction(){
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtp_coordinationconf");
        // The "id is not null" filter matches every record, so the whole entity is loaded in one
        // array.
        DynamicObject[] dys =helper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "is not null",null)});
        for (DynamicObject dy : dys) {
            DynamicObjectCollection applyOrgEntryDys = dy.getDynamicObjectCollection("applyentryentity");
            // Records that already have entries are left as they are, so running the upgrade again
            // adds no duplicate entries.
            if(applyOrgEntryDys.size() == 0){
                DynamicObject entryDy = applyOrgEntryDys.addNew();
                entryDy.set("applyorg",dy.get("org"));
            }
        }
        // All loaded records are saved in one batch call, including those that were not changed.
        helper.save(dys);
    }
}
