// Stand-in for the attendance base date range.
package kd.wtc.wtbs.common.model;

import kd.bos.orm.query.QFilter;

import java.util.Date;

public class DateRange {
    public static DateRange range(Date start, Date end) {
        throw new UnsupportedOperationException("issue 3: quota OpenAPI");
    }

    public QFilter getFilterIntersectionLCRC(String startField, String endField) {
        throw new UnsupportedOperationException("issue 3: quota OpenAPI");
    }
}
