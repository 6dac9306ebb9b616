/*
 * Each request method takes an orgId and one query bean and returns the server's BaseResult.
 * getPPTDownloadUrl differs: it takes the sub service and request ids directly and returns a plain
 * String.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.BaseResult;

/**
 * GPT chat, insight, dashboard and PPT requests to the IDS server.
 */
public interface IGPTService {
    BaseResult userMessage(Long orgId, UserMessageQuery query);

    BaseResult taskResponse(Long orgId, TaskResponseQuery query);

    BaseResult gptInsightData(Long orgId, GptInsightDataQuery query);

    BaseResult chatContentList(Long orgId, ChatContentListQuery query);

    BaseResult createDashboard(Long orgId, CreateDashboardQuery query);

    BaseResult createPPT(Long orgId, CreatePPTQuery query);

    BaseResult getPPTStatus(Long orgId, GetPPTStatusQuery query);

    /**
     * Takes ids rather than a query bean, and returns a String instead of a BaseResult.
     */
    String getPPTDownloadUrl(Long orgId, String subServiceId, String requestId);
}
