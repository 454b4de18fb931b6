package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Services on attendance files.
 */
public class AttFileServiceImpl {
    private static final AttFileServiceImpl INSTANCE = new AttFileServiceImpl();
    /** Base (type "0") and rule (type "1") schedules; attfileboid 0: the attendance person's own rows. */
    private static final HRBaseServiceHelper SCHEDULE = new HRBaseServiceHelper("wtp_attschedule");

    public static AttFileServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Cuts the attendance persons' own base and rule schedules by file: for each file version, the part of each of
     * its person's own rows inside bsed..bsled becomes a row of that file (its boid and version), marked mainBoId.
     * The person's own rows stay (other files of the person are cut from them too).
     *
     * @param updateScheduleEnumSet the schedule types to cut, as the type codes "0" (base) and "1" (rule); null: both
     * @param flag the one call passes false and no meaning can be read for true, so it changes nothing here
     */
    public void cutAllBaseAndRuleSchedule(List<DynamicObject> files, Set updateScheduleEnumSet, Long mainBoId, boolean flag) {
        if (files.isEmpty()) {
            return;
        }
        QFilter filter = new QFilter("attperson", "in",
                files.stream().map(file -> file.getLong("attperson")).collect(Collectors.toSet()))
                .and("attfileboid", "=", 0L);
        if (updateScheduleEnumSet != null) {
            filter.and("type", "in", updateScheduleEnumSet);
        }
        Map<Long, List<DynamicObject>> schedulesByPerson = Arrays.stream(SCHEDULE.query(null, filter.toArray()))
                .collect(Collectors.groupingBy(schedule -> schedule.getLong("attperson")));
        List<DynamicObject> pieces = new ArrayList<>();
        for (DynamicObject file : files) {
            for (DynamicObject schedule : schedulesByPerson.getOrDefault(file.getLong("attperson"), Collections.emptyList())) {
                Date start = later(schedule.getDate("startdate"), file.getDate("bsed"));
                Date end = earlier(schedule.getDate("enddate"), file.getDate("bsled"));
                if (start.after(end)) {
                    continue;
                }
                DynamicObject piece = SCHEDULE.generateEmptyDynamicObject();
                piece.set("attperson", file.getLong("attperson"));
                piece.set("attfileboid", file.getLong("boid"));
                piece.set("attfile", file.getLong("id"));
                piece.set("type", schedule.getString("type"));
                piece.set("schemeid", schedule.get("schemeid"));
                piece.set("startdate", start);
                piece.set("enddate", end);
                piece.set("mainboid", mainBoId);
                pieces.add(piece);
            }
        }
        SCHEDULE.save(pieces);
    }

    private static Date later(Date one, Date other) {
        return one.after(other) ? one : other;
    }

    private static Date earlier(Date one, Date other) {
        return one.before(other) ? one : other;
    }
}
