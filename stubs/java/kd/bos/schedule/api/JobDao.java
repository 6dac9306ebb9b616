// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

import kd.bos.schedule.server.ScheduleService;

public class JobDao {

    public boolean isExist(String jobId) {
        return ScheduleService.jobs().containsKey(jobId);
    }

    public boolean delete(String jobId) {
        return ScheduleService.jobs().remove(jobId) != null;
    }

    public boolean save(JobInfo jobInfo) {
        ScheduleService.jobs().put(jobInfo.getId(), jobInfo);
        return true;
    }
}
