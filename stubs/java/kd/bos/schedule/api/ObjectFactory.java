// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

public class ObjectFactory {

    public JobDao getJobDao() {
        return new JobDao();
    }

    public ScheduleDao getScheduleDao() {
        return new ScheduleDao();
    }

    public TaskDao getTaskDao() {
        return new TaskDao();
    }
}
