// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.server;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class JobDispatcherProxy {

    /** Keeps the plan and stores it as a sch_schedule object (number, name); returns its id. */
    public String createPlan(PlanInfo planInfo) {
        deletePlan(planInfo.getId());
        ScheduleService.plans().put(planInfo.getId(), planInfo);
        DynamicObject schedule = BusinessDataServiceHelper.newDynamicObject("sch_schedule");
        schedule.set("number", planInfo.getNumber());
        schedule.set("name", planInfo.getName());
        SaveServiceHelper.save(new DynamicObject[]{schedule});
        return planInfo.getId();
    }

    public boolean deletePlan(String scheduleId) {
        PlanInfo plan = ScheduleService.plans().remove(scheduleId);
        if (plan == null) {
            return false;
        }
        DeleteServiceHelper.delete("sch_schedule", new QFilter("number", "=", plan.getNumber()).toArray());
        return true;
    }
}
