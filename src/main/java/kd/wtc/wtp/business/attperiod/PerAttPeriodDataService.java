package kd.wtc.wtp.business.attperiod;

import java.util.Map;

public class PerAttPeriodDataService {
    private static final PerAttPeriodDataService INSTANCE = new PerAttPeriodDataService();

    public static PerAttPeriodDataService getInstance() {
        return INSTANCE;
    }

    public void processAndSavePerAttPeriodData(Map<Long, Long> fileBoIdToAttPersonId, boolean flag) {
        throw new UnsupportedOperationException("issue 9: FullSynAttPeriodTimingTask");
    }
}
