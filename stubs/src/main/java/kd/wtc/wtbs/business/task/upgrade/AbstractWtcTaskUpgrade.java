// Stand-in for the attendance base upgrade task: the scheduler runs process(Map); once it answers true,
// the task's one-off schedule is removed.
package kd.wtc.wtbs.business.task.upgrade;

import kd.bos.schedule.server.ScheduleService;

import java.util.Map;

public abstract class AbstractWtcTaskUpgrade {
    protected abstract String getJobId();

    protected abstract String getScheduleId();

    protected abstract boolean process();

    protected boolean process(Map<String, Object> param) {
        return process();
    }

    /** The scheduler's run of the task with the run's parameters. */
    public void execute(Map<String, Object> param) {
        if (process(param)) {
            ScheduleService.getInstance().getObjectFactory().getScheduleDao().delete(getScheduleId());
        }
    }
}
