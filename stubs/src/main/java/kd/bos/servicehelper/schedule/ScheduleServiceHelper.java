// Stand-in for the platform's schedule service helper: enabling sets the schedules' status to '1'.
package kd.bos.servicehelper.schedule;

import kd.bos.schedule.server.ScheduleService;

import java.util.List;

public class ScheduleServiceHelper {
    private ScheduleServiceHelper() {
    }

    public static void enableSchedule(List<String> scheduleIds) {
        ScheduleService.getInstance().getObjectFactory().getScheduleDao().setStatus(scheduleIds, "1");
    }
}
