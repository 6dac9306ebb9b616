/*
 * Sends authenticated JSON requests to the IDS server and turns the replies into BaseResult
 * objects. Every public overload sends a POST for the root org, whatever orgId the caller passes,
 * and all of them go through one private method. That method loads the org's parameters for the
 * URL and timeout, fetches an access token, sends it in headers and logs the call. It then maps
 * the reply's data, description, descriptionCn and errcode fields. A reply saying the token is
 * invalid removes the cached token entry.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.HttpUtils;
import kd.bos.api.client.HttpMethod;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class IdsServerServiceImpl implements IIdsServerService {

    private static final Log log = LogFactory.getLog(IIdsServerService.class);

    @Override
    public BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo) {
        // The orgId argument is overwritten with the root org id, so every caller shares the root
        // org's server settings and token.
        orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
        // A timeout of -1 tells getBaseResult to use the configured read timeout.
        return getBaseResult(orgId,apiPath,paramJo, HttpMethod.POST,-1);
    }

    @Override
    public BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo, int timeout) {
        orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
        return getBaseResult(orgId,apiPath,paramJo,HttpMethod.POST, timeout);
    }

    @Override
    public BaseResult getBaseResultByPost(String apiPath, JSONObject paramJo) {
        long orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
        return getBaseResult(orgId,apiPath,paramJo,HttpMethod.POST,-1);
    }

    /**
     * Returns SERVICE_UNAVAILABLE when no token is obtained or the HTTP call throws, and FAIL when
     * the body is not a JSON object. Otherwise it returns the server's own errcode and fields.
     * Example: a timeout of 0 or -1, with a configured read timeout of 15000, sends the request
     * with 15000.
     */
    private BaseResult getBaseResult(Long orgId, String apiPath, JSONObject paramJo, HttpMethod httpMethod, int timeout) {
        long startTs = System.currentTimeMillis();
        // This string is used only for logging. The request body is built separately below and is
        // null when paramJo is null.
        String paramStr = JSONObject.toJSONString(paramJo);
        log.info("#####[{}] orgId:{}, apiPath:{}, paramJo:{}", httpMethod.name(), orgId, apiPath, paramStr);
        IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(orgId);
        if (timeout <= 0) {
            timeout = idsParameter.getReadTimeout();
        }
        String token = Services.get(IAuthService.class).getAccessToken(idsParameter);
        if (StringUtils.isNotEmpty(token)) {
            String url = idsParameter.getIdsServerUrl() + apiPath;
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("auth-type", "token");
            headerMap.put("token", token);
            String paramsStr = paramJo != null ? paramJo.toJSONString() : null;
            String result;
            try {
                // GET sends the parameters as a JSONObject parsed back from the body string, while
                // POST sends the string itself as the JSON body.
                if (StringUtils.equalsIgnoreCase(httpMethod.name(), HttpMethod.GET.name())) {
                    result = HttpUtils.doGet(url, headerMap, JSON.parseObject(paramsStr), AppConstants.DEFAULT_CONNECTION_TIMEOUT,
                            timeout);
                } else {
                    result = HttpUtils.doPostJson(url, paramsStr, headerMap, AppConstants.DEFAULT_CONNECTION_TIMEOUT,
                            timeout);
                }
                String printResult = result;
                // Only report-detail replies are cut to 2000 characters in the log; all other
                // replies are logged in full.
                if (url.contains(ApiConstants.IDS_CLIENTPROXY_DATA_ANALYSIS_REPORT_DETAIL)){
                    printResult = StringUtils.isNotEmpty(printResult) && printResult.length() > 2000 ? printResult.substring(0, 2000) :printResult;
                }
                long cost = System.currentTimeMillis() - startTs;
                log.info("#####[{}-cost:{}ms] apiFullUrl:{} paramJo:{} result:{} ", httpMethod.name(), cost, url, paramStr,printResult);
            } catch (Exception e) {
                CommonUtil.getStackTrace(e);
                return new BaseResult(BaseResult.SERVICE_UNAVAILABLE);
            }
            // An empty or missing object, or a body that is no JSON object (an HTML error page, an
            // array), takes the else branch and becomes FAIL.
            JSONObject resultJo = null;
            try {
                resultJo = JSONObject.parseObject(result);
            } catch (JSONException e) {
                CommonUtil.getStackTrace(e);
            }
            BaseResult baseResult = new BaseResult();
            if (resultJo != null) {
                baseResult.setData(resultJo.get("data"));
                baseResult.setDescription(resultJo.getString("description"));
                baseResult.setDescriptionCn(resultJo.getString("descriptionCn"));
                baseResult.setErrcode(resultJo.getInteger("errcode"));
                // Removing the AppCache entry keyed "AccessToken" stops the rejected token from
                // being taken from that cache again. This result is still returned with the
                // invalid-token code.
                if (Objects.equals(baseResult.getErrcode(), BaseResult.INVALID_ACCESS_TOKEN)){
                    AppCache.get().remove("AccessToken");
                }
            } else {
                baseResult.setErrcode(BaseResult.FAIL);
            }
            return baseResult;
        }
        return new BaseResult(BaseResult.SERVICE_UNAVAILABLE);
    }
}
