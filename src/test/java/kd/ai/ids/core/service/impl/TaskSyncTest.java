/*
 * Checks that a task sync turns the cloud's modified tasks into scheduler jobs and plans. Each
 * task flagged mod gets a job and a plan: the type-1 task is keyed by its sub-service id and
 * type-0 tasks by their model version id. The server is told of each synced task so that its flag
 * clears. A task later sent with status 0 loses its job and plan at the next sync, while the
 * others stay.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.TaskUtilsTest;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.server.ScheduleService;
import org.junit.Rule;
import org.junit.Test;

/** Modified cloud tasks become the host's jobs and plans. */
public class TaskSyncTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * Builds a task as the server holds it, for tenant T1 with status 1. It starts at 02:00 with
     * interval 1 in unit 2, which the upload plan below maps to a repeat by days. The mod flag
     * marks the task as changed.
     */
    private static JSONObject task(int taskType, String modelVersionId, String subServiceId, boolean mod) {
        JSONObject t = new JSONObject();
        t.put("tenantId", "T1");
        t.put("taskType", taskType);
        t.put("modelVersionId", modelVersionId);
        t.put("subServiceId", subServiceId);
        t.put("name", "task " + modelVersionId + "/" + subServiceId);
        t.put("status", 1);
        t.put("mod", mod);
        t.put("executeTime", "2024-01-01 02:00:00");
        t.put("endTime", "9999-12-31 23:59:59");
        t.put("executeInterval", 1);
        t.put("executeIntervalUnit", 2);
        return t;
    }

    private static void sync() {
        Services.get(ITaskExecuteService.class).syncNeedUpdateTaskList2K3Cloud(TaskUtilsTest.tenant(), 1001L, StandIns.ORG_ID);
    }

    @Test
    public void modifiedTasksBecomeJobsAndPlansAndAreMarkedSynced() {
        JSONObject query = task(1, "mv1", "sub1", true);
        // Unit 7 together with a cron string makes the query plan take that cron expression
        // instead of a repeat by days.
        query.put("executeIntervalUnit", 7);
        query.put("cron", "0 0 3 * * ?");
        standIns.server().addTask(task(0, "mv1", null, true));
        standIns.server().addTask(query);
        standIns.server().addTask(task(0, "mv2", null, true));
        standIns.server().addTask(task(0, "mv3", null, false));

        sync();

        // Only tasks flagged mod become jobs, so mv3 is left out, and the query task is keyed by
        // sub1 rather than by its model version.
        assertEquals(new HashSet<>(Arrays.asList("mv1", "sub1", "mv2")), ScheduleService.jobs().keySet());
        assertEquals("d1", ScheduleService.jobs().get("sub1").getParams().get("dbId"));
        PlanInfo upload = ScheduleService.plans().get("mv1");
        assertEquals("mv1", upload.getJobId());
        assertEquals(RepeatModeEnum.ByDays, upload.getRepeatMode());
        PlanInfo queryPlan = ScheduleService.plans().get("sub1");
        assertEquals("sub1", queryPlan.getJobId());
        assertEquals("0 0 3 * * ?", queryPlan.getCronExpression());
        List<JSONObject> mods = standIns.server().requests("/ids/ids/app/customer/task/mod");
        // There is one mod request per synced task, three here, and afterwards no task on the
        // server still carries the flag.
        assertEquals(3, mods.size());
        for (JSONObject t : standIns.server().tasks()) {
            assertFalse(t.getString("modelVersionId"), t.getBooleanValue("mod"));
        }
        assertFalse(ScheduleService.jobs().containsKey("mv3"));

        // the cloud disables mv2: its job and plan go at the next sync, the others stay
        JSONObject disable = task(0, "mv2", null, true);
        disable.put("status", 0);
        Services.get(IIdsServerService.class).getBaseResultByPost("/ids/ids/app/customer/task/mod", disable);
        sync();

        assertEquals(new HashSet<>(Arrays.asList("mv1", "sub1")), ScheduleService.jobs().keySet());
        assertNull(ScheduleService.plans().get("mv2"));
        assertTrue(ScheduleService.plans().containsKey("mv1"));
        // The two extra mod requests are the one posted directly above and the one the sync sends
        // for mv2.
        assertEquals(5, standIns.server().requests("/ids/ids/app/customer/task/mod").size());
    }
}
