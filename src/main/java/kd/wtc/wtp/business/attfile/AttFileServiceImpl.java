/*
 * Cuts each attendance person's own schedules (attfileboid 0) to the validity range of every given
 * file version and saves the overlaps as new schedule rows of that version. One query loads the
 * own schedules of all the files' persons, limited to the requested types when any are given, and
 * groups them by person. Each file is then paired with its person's schedules, and later and
 * earlier give the overlap. Every non-empty overlap is saved with the file's boid, its id and
 * mainBoId, in a single save at the end; the source rows are left as they are.
 */
package kd.wtc.wtp.business.attfile;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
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
 * 考勤档案服务
 */
public class AttFileServiceImpl {
    /**
     * Handed out by getInstance; the class has no fields besides these two static finals.
     */
    private static final AttFileServiceImpl INSTANCE = new AttFileServiceImpl();
    /** 基础排班（类型"0"）、规则排班（类型"1"），attfileboid为0的是考勤人员自身的排班 */
    private static final HRBaseServiceHelper SCHEDULE = new HRBaseServiceHelper("wtp_attschedule");

    public static AttFileServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 按档案切分考勤人员自身的基础排班和规则排班：人员排班落在档案版本bsed..bsled内的部分，
     * 生成该档案（BOID、版本）的排班，标记mainBoId；人员自身的排班保留
     *
     * @param updateScheduleEnumSet 要切分的排班类型，"0"基础、"1"规则，为空两者都切
     * @param flag 不影响切分
     */
    public void cutAllBaseAndRuleSchedule(List<DynamicObject> files, Set updateScheduleEnumSet, Long mainBoId, boolean flag) {
        // With no files there is nothing to filter on, so it returns before querying or saving.
        if (files.isEmpty()) {
            return;
        }
        // Only rows with attfileboid 0 are read, so pieces already stamped with a file boid are
        // not cut again.
        QFilter filter = new QFilter("attperson", "in",
                files.stream().map(file -> file.getLong("attperson")).collect(Collectors.toSet()))
                .and("attfileboid", "=", 0L);
        if (!CollectionUtils.isEmpty(updateScheduleEnumSet)) {
            filter.and("type", "in", updateScheduleEnumSet);
        }
        Map<Long, List<DynamicObject>> schedulesByPerson = Arrays.stream(SCHEDULE.query(null, filter.toArray()))
                .collect(Collectors.groupingBy(schedule -> schedule.getLong("attperson")));
        List<DynamicObject> pieces = new ArrayList<>();
        for (DynamicObject file : files) {
            // A person with several file versions reuses the same grouped schedules, so each
            // version gets its own pieces.
            for (DynamicObject schedule : schedulesByPerson.getOrDefault(file.getLong("attperson"), Collections.emptyList())) {
                // A schedule of 2023-12-01..2024-08-31 and a version of 2024-01-01..2024-06-30
                // give 2024-01-01..2024-06-30. A start after the end means no overlap, while equal
                // dates still make a one-day piece.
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
        // The save happens only after every file has been paired, so no piece is written part way
        // through the loop.
        SCHEDULE.save(pieces);
    }

    /**
     * On equal dates this returns other, which is the same date; a null on either side throws, so
     * schedules and files need both dates.
     */
    private static Date later(Date one, Date other) {
        return one.after(other) ? one : other;
    }

    private static Date earlier(Date one, Date other) {
        return one.before(other) ? one : other;
    }
}
