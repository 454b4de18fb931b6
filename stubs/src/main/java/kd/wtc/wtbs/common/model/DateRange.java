// Stand-in for the attendance base date range.
package kd.wtc.wtbs.common.model;

import kd.bos.orm.query.QFilter;

import java.util.Date;

public class DateRange {
    private final Date start;
    private final Date end;

    private DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public static DateRange range(Date start, Date end) {
        return new DateRange(start, end);
    }

    /** Rows whose range [startField, endField] overlaps this range, both ends closed. */
    public QFilter getFilterIntersectionLCRC(String startField, String endField) {
        return new QFilter(startField, "<=", end).and(endField, ">=", start);
    }
}
