package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import com.alibaba.fastjson.JSONObject;
import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.servicehelper.QueryServiceHelper;
import org.junit.Rule;
import org.junit.Test;

public class TaskUtilsTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * dataCenterId d1 reappears as the job's dbId parameter, and tenantId T1 keys the server's
     * extra data.
     */
    public static TenantDTO tenant() {
        TenantDTO tenant = new TenantDTO();
        tenant.setTenantId("T1");
        tenant.setCustomerId("c1");
        tenant.setDataCenterId("d1");
        tenant.setTenantName("tenant one");
        return tenant;
    }

    private static PlanInfo onlyPlan() {
        // Fails unless exactly one plan is registered, then returns that plan.
        assertEquals(1, ScheduleService.plans().size());
        return ScheduleService.plans().values().iterator().next();
    }

    private static int storedPlans(String number) {
        // Counts sch_schedule rows with that number, so tests can check the plan was stored once
        // and later removed.
        return QueryServiceHelper.query("sch_schedule", "number", new QFilter("number", "=", number).toArray(), null).size();
    }

    @Test
    public void commonTaskIsOneJobAndOneCronPlanReportedToTheServer() {
        TaskUtils.createCommonTask(tenant(), 1001L, StandIns.ORG_ID);

        assertEquals(Collections.singleton("ids_common_maintain_job_id"), ScheduleService.jobs().keySet());
        JobInfo job = ScheduleService.jobs().get("ids_common_maintain_job_id");
        assertEquals("d1", job.getParams().get("dbId"));
        // Compared with the boxed Integer 2, so a param stored as Long or String would not be
        // equal.
        assertEquals(2, job.getParams().get("taskType"));
        PlanInfo plan = onlyPlan();
        assertEquals("ids_common_maintain_plan_id", plan.getNumber());
        assertEquals("ids_common_maintain_job_id", plan.getJobId());
        // Only the hours 8, 13, 18 and 21 are fixed; the second is one or two digits and the
        // minute a single digit.
        assertTrue(plan.getCronExpression(), plan.getCronExpression().matches("\\d{1,2} \\d 8,13,18,21 \\* \\* \\?"));
        assertEquals(1, storedPlans("ids_common_maintain_plan_id"));
        JSONObject extra = standIns.server().tenantExtra("T1");
        assertEquals("ids_common_maintain_plan_id", extra.getString("commonTaskId"));
        assertEquals(plan.getCronExpression(), extra.getString("commonTaskCron"));
    }

    @Test
    public void checkTaskReplacesTheOneWithTheSameExecuteIdAndDeletePlanRemovesIt() {
        TaskUtils.createAppExecuteCheckTask(tenant(), 1001L, StandIns.ORG_ID, "e1", "mv1", "app1", "sub1");
        // Same execute id e1 with mv2 instead of mv1: this call must replace the first task, not
        // add a second.
        TaskUtils.createAppExecuteCheckTask(tenant(), 1001L, StandIns.ORG_ID, "e1", "mv2", "app1", "sub1");

        assertEquals(Collections.singleton("e1"), ScheduleService.jobs().keySet());
        assertEquals("sub1", ScheduleService.jobs().get("e1").getParams().get("subServiceId"));
        PlanInfo plan = onlyPlan();
        assertEquals("e1", plan.getNumber());
        // Fires at second 58 of every minute.
        assertEquals("58 * * * * ?", plan.getCronExpression());
        assertTrue(plan.getName().contains("mv2"));
        assertEquals(1, storedPlans("e1"));

        assertTrue(TaskUtils.deletePlan("e1"));
        assertTrue(ScheduleService.jobs().isEmpty());
        assertTrue(ScheduleService.plans().isEmpty());
        assertEquals(0, storedPlans("e1"));
        // Deleting a plan number that was never created still reports true.
        assertTrue(TaskUtils.deletePlan("never-created"));
    }
}
