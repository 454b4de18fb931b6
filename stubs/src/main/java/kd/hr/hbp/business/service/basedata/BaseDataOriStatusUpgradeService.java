// Stand-in for the HR platform's preset data availability upgrade.
package kd.hr.hbp.business.service.basedata;

public class BaseDataOriStatusUpgradeService {
    public String upgrade(String dbKey, long id) {
        throw new UnsupportedOperationException("issue 6: PresetDataUpgrade");
    }
}
