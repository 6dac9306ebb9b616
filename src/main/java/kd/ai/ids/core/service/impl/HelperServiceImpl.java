/*
 * Sends helper requests for app information and for a new scheme id to the IDS server. Each method
 * turns its query bean into a JSONObject by a JSON round trip. It posts that object through the
 * IIdsServerService overload without an org id, which uses the root org.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.NewSchemeidQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IHelperService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

public class HelperServiceImpl implements IHelperService {

    @Override
    public BaseResult getAppInfo(AppInfoQuery query) {
        JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
        return Services.get(IIdsServerService.class)
                .getBaseResultByPost(ApiConstants.IDS_CLIENTPROXY_HELPER_APP_INFO, paramsJo);
    }

    @Override
    public BaseResult newSchemeid(NewSchemeidQuery query) {
        JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
        return Services.get(IIdsServerService.class)
                .getBaseResultByPost(ApiConstants.IDS_CLIENTPROXY_HELPER_NEW_SCHEMEID, paramsJo);
    }
}
