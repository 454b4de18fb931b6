// Stand-in for the attendance base file service.
package kd.wtc.wtbs.business.web;

import kd.bos.orm.query.QFilter;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;

public class WTCAttFileService {
    private WTCAttFileService() {
    }

    /**
     * The files in that business status: TRUE the normal ones, otherwise the stopped ones. Its caller only asks for
     * the persons who have files, so the smallest meaning is taken: the status alone, on every version.
     */
    public static QFilter getAttFileStatusQFilter(Boolean normal) {
        AttStatusEnum status = Boolean.TRUE.equals(normal) ? AttStatusEnum.ATT_NORMAL : AttStatusEnum.ATT_STOP;
        return new QFilter("attstatus", "=", status.getCode());
    }
}
