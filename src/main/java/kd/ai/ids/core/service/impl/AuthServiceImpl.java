/*
 * Returns the access token, reusing the cached copy while one is present. On a miss it posts the
 * authority app's client id and secret to the server's token API. Only a reply whose errcode
 * equals BaseResult.SUCCESS yields a token, taken from its data field. A non-empty token is cached
 * for ACCESS_TOKEN_TIMEOUT_SECONDS; a failed fetch caches nothing, so the next call tries again.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.HttpUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Gets the IDS access token for the authority app and caches it under "AccessToken" in AppCache;
 * IdsServerServiceImpl drops it when the server answers INVALID_ACCESS_TOKEN.
 */
public class AuthServiceImpl implements IAuthService {

    private static final String ACCESS_TOKEN_KEY = "AccessToken";
    /**
     * 7200 seconds, two hours, after which the cache entry lapses and a fresh token is fetched.
     */
    private static final int ACCESS_TOKEN_TIMEOUT_SECONDS = 7200;

    @Override
    public String getAccessToken(IdsParameter idsParameter) {
        String token = AppCache.get().get(ACCESS_TOKEN_KEY);
        // An empty cached string counts as a miss, so the server is asked again.
        if (StringUtils.isNotEmpty(token)) {
            return token;
        }
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("clientId", idsParameter.getAuthorityAppId());
        paramsJo.put("clientSecret", idsParameter.getAuthorityAppSecret());
        // Exceptions from the POST or JSON parsing are caught here, so a failure returns no token
        // rather than throwing.
        try {
            String result = HttpUtils.doPostJson(idsParameter.getIdsServerUrl() + ApiConstants.GET_ACCESS_TOKEN,
                    paramsJo.toJSONString(), null, AppConstants.DEFAULT_CONNECTION_TIMEOUT, idsParameter.getReadTimeout());
            JSONObject resultJo = JSONObject.parseObject(result);
            // A null reply or any other errcode leaves token as it was, so no value is cached.
            if (resultJo != null && resultJo.getIntValue("errcode") == BaseResult.SUCCESS) {
                token = resultJo.getString("data");
            }
        } catch (Exception e) {
            CommonUtil.getStackTrace(e);
        }
        // Caching only non-empty tokens keeps a failed fetch from blocking later retries for two
        // hours.
        if (StringUtils.isNotEmpty(token)) {
            AppCache.get().put(ACCESS_TOKEN_KEY, token, ACCESS_TOKEN_TIMEOUT_SECONDS);
        }
        // May be null or empty when both the cache and the server gave nothing.
        return token;
    }
}
