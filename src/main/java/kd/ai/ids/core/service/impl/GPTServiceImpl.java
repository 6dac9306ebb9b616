/*
 * Forwards GPT requests to the IDS server's client-proxy endpoints and builds a download link for
 * generated presentations. Each request method turns its query bean into a JSONObject and passes
 * it, with an endpoint constant from ApiConstants, to the POST method of IIdsServerService. That
 * method adds the access token and returns the parsed BaseResult. The link method reads the org's
 * IDS parameters and token itself and puts them in the query string, so the link carries its own
 * authentication.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IGPTService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class GPTServiceImpl implements IGPTService {

    private static final Log logger = LogFactory.getLog(GPTServiceImpl.class);
    @Override
    public BaseResult userMessage(Long orgId, UserMessageQuery query) {
        // Serializing and then reparsing turns the bean into a JSONObject keyed by its fastjson
        // property names. By fastjson's default settings, null fields are left out. The methods
        // below follow the same pattern.
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        // The orgId passed here is not the one the server call uses: IdsServerServiceImpl replaces
        // it with the root org id before it loads parameters.
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_USERMESSAGE,paramsJo);
    }

    @Override
    public BaseResult taskResponse(Long orgId, TaskResponseQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_TASKRESPONSE,paramsJo);
    }

    @Override
    public BaseResult gptInsightData(Long orgId, GptInsightDataQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_GPTINSIGHTDATA,paramsJo);
    }

    @Override
    public BaseResult chatContentList(Long orgId, ChatContentListQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_CHATCONTENTLIST,paramsJo);
    }

    @Override
    public BaseResult createDashboard(Long orgId, CreateDashboardQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_CREATEDASHBOARD,paramsJo);
    }

    @Override
    public BaseResult createPPT(Long orgId, CreatePPTQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_CREATEPPT,paramsJo);
    }

    @Override
    public BaseResult getPPTStatus(Long orgId, GetPPTStatusQuery query) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_CLIENTPROXY_GPT_GETPPTSTATUS,paramsJo);
    }

    @Override
    public String getPPTDownloadUrl(Long orgId, String subServiceId, String requestId) {
        // Unlike the request methods, this one uses orgId as given to load the server URL and the
        // token.
        IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(orgId);
        String token = Services.get(IAuthService.class).getAccessToken(idsParameter);
        // The token travels in the query string, so characters such as '+', '/' or '=' must be
        // percent-encoded to reach the server unchanged.
        try {
            //对token进行URL编码
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the token is used exactly as it was returned.
            CommonUtil.getStackTrace(e);
        }
        String url = idsParameter.getIdsServerUrl() + ApiConstants.IDS_CLIENTPROXY_GPT_DOWNLOADPPT;
        // Example: a url ending in the download path, with subServiceId "s1" and requestId "r1",
        // gives "...?subServiceId=s1&requestId=r1&auth_type=token&token=<encoded token>". Only the
        // token is encoded; the two ids go in as given.
        return String.format("%s?subServiceId=%s&requestId=%s&auth_type=token&token=%s",url,subServiceId,requestId,token);
    }
}
