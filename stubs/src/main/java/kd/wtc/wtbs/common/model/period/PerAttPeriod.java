// Stand-in for the attendance base person attendance period model: its key and its row id.
package kd.wtc.wtbs.common.model.period;

public class PerAttPeriod {
    /** attPersonId_periodEntryId_startDate_endDate, dates as yyyy-MM-dd. */
    private final String id;
    private final Long primaryId;

    public PerAttPeriod(String id, Long primaryId) {
        this.id = id;
        this.primaryId = primaryId;
    }

    public String getId() {
        return id;
    }

    public Long getPrimaryId() {
        return primaryId;
    }
}
