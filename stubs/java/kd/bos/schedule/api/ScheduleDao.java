// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

import kd.bos.schedule.server.ScheduleService;

public class ScheduleDao {

    public boolean existedByNumber(String number) {
        return getIdByNumber(number) != null;
    }

    /** The id of the plan with this number, or null. */
    public String getIdByNumber(String number) {
        for (PlanInfo plan : ScheduleService.plans().values()) {
            if (number.equals(plan.getNumber())) {
                return plan.getId();
            }
        }
        return null;
    }
}
