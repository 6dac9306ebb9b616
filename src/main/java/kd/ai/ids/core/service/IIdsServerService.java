/*
 * Three overloads post a JSON body to an API path and return the BaseResult.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.response.BaseResult;

/**
 * Authenticated JSON POST to the IDS server.
 */
public interface IIdsServerService {
    BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo);

    BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo, int timeout);

    /**
     * The only overload with no orgId.
     */
    BaseResult getBaseResultByPost(String apiPath, JSONObject paramJo);
}
