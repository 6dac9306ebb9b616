// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;

public class ScheduleService {
    private static final ScheduleService INSTANCE = new ScheduleService();
    private static final Map<String, JobInfo> JOBS = new ConcurrentHashMap<>();
    private static final Map<String, PlanInfo> PLANS = new ConcurrentHashMap<>();

    public static ScheduleService getInstance() {
        return INSTANCE;
    }

    public ObjectFactory getObjectFactory() {
        return new ObjectFactory();
    }

    /** Jobs by id, for the stand-in's daos and for tests. */
    public static Map<String, JobInfo> jobs() {
        return JOBS;
    }

    /** Plans by id, for the stand-in's daos and for tests. */
    public static Map<String, PlanInfo> plans() {
        return PLANS;
    }

    public static void reset() {
        JOBS.clear();
        PLANS.clear();
    }
}
