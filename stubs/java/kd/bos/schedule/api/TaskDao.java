// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

public class TaskDao {

    /** The stand-in runs no job, so it keeps no task records to delete. */
    public void deleteTaskByJobId(String jobId) {
    }
}
