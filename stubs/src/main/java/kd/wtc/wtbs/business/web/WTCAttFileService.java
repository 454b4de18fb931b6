// Stand-in for the attendance base file service.
package kd.wtc.wtbs.business.web;

import kd.bos.orm.query.QFilter;

public class WTCAttFileService {
    private WTCAttFileService() {
    }

    public static QFilter getAttFileStatusQFilter(Boolean normal) {
        throw new UnsupportedOperationException("issue 4: AttFileApi");
    }
}
