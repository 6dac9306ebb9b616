/*
 * Runs one chat and one PPT request through IGPTService against the test server. A user message
 * yields a request id, and that id then fetches the task answer and the insight data and builds a
 * dashboard, while the chat history lists it. A PPT request is then polled until finished and
 * downloaded through the link the service builds.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.service.IGPTService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.HttpUtils;
import org.junit.Rule;
import org.junit.Test;

public class GPTServiceImplTest {

    private static final Long ORG = StandIns.ORG_ID;

    @Rule public final StandIns standIns = new StandIns();

    /**
     * fastjson fills only the fields each query type has, so one body serves all seven query
     * types. A null requestId is concatenated as the quoted text null.
     */
    private static <T> T query(Class<T> type, String requestId) {
        return JSON.parseObject("{\"subServiceId\":\"s1\",\"requestId\":\"" + requestId + "\","
                + "\"message\":\"sales by month?\",\"content\":\"slides\"}", type);
    }

    @Test
    public void chatsAndMakesAPpt() {
        IGPTService gpt = Services.get(IGPTService.class);
        String id = gpt.userMessage(ORG, query(UserMessageQuery.class, null)).getDataAsJSONObject().getString("requestId");
        JSONObject task = gpt.taskResponse(ORG, query(TaskResponseQuery.class, id)).getDataAsJSONObject();
        // The task answer echoes the user's message and reports finished, which ties it to the
        // requestId from the first call.
        assertEquals("sales by month?/finished", task.getString("message") + "/" + task.getString("status"));
        assertEquals(id, gpt.gptInsightData(ORG, query(GptInsightDataQuery.class, id)).getDataAsJSONObject().getString("requestId"));
        assertEquals(id, gpt.chatContentList(ORG, query(ChatContentListQuery.class, null)).getDataAsJSONArray().getJSONObject(0).getString("requestId"));
        assertNotNull(gpt.createDashboard(ORG, query(CreateDashboardQuery.class, id)).getDataAsJSONObject().getString("dashboardId"));
        // Only the user message is stored as a GPT message for s1. The task, insight, history and
        // dashboard calls made before this check added none.
        assertEquals(1, standIns.server().gptMessages("s1").size());

        String pptId = gpt.createPPT(ORG, query(CreatePPTQuery.class, null)).getDataAsJSONObject().getString("requestId");
        assertEquals("finished", gpt.getPPTStatus(ORG, query(GetPPTStatusQuery.class, pptId)).getDataAsJSONObject().getString("status"));
        // The link carries its own token, so a plain GET without headers returns the PPT, which is
        // here the content field of the request.
        assertEquals("slides", HttpUtils.doGet(gpt.getPPTDownloadUrl(ORG, "s1", pptId)));
    }
}
