/*
 * Builds the IdsParameter settings object for one org from the cached app parameters of the IDS
 * app, with a default for each key the cache lacks. The GPE server URL has a further fallback to
 * JVM system properties. The result is logged without its secret fields and then returned. Nothing
 * is stored here, so each call reads the parameter cache again.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.Map;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.bos.context.RequestContext;
import kd.bos.entity.param.AppParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class IdsParameterServiceImpl implements IIdsParameterService {

    private static final Log log = LogFactory.getLog(IdsParameterServiceImpl.class);

    @Override
    public IdsParameter getIdsParameter(Long orgId) {
        String appId = AppConstants.IDS_APP_ID;//ids
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        // The lookup is keyed by both the IDS app id and the org id.
        Map<String, Object> paramsMap = SystemParamServiceHelper.loadAppParameterFromCache(apm);
        String idsServerUrl = (String) paramsMap.getOrDefault("idsserverurl","");
        String authorityAppId = (String) paramsMap.getOrDefault("authorityappid","");
        String authorityAppSecret = (String) paramsMap.getOrDefault("authorityappsecret","");
        // Defaults when a key is absent: read timeout 15000, mqConfig false, max row count
        // 1000000. String settings default to an empty string.
        int readTimeout = (int) paramsMap.getOrDefault("readtimeout",15000);
        Boolean mqConfig = (Boolean) paramsMap.getOrDefault("mqconfig",false);
        String gpeServerUrl = (String) paramsMap.getOrDefault("gpeserverurl","");
        int maxRowCount = (int) paramsMap.getOrDefault("maxrowcount",1000000);

        String thirdAppId = (String) paramsMap.getOrDefault(AppConstants.THIRD_APP_ID,"");
        String thirdAppSecret = (String) paramsMap.getOrDefault(AppConstants.THIRD_APP_SECRET,"");
        String publicKey = (String) paramsMap.getOrDefault(AppConstants.PUBLIC_KEY,"");
        String cosmicProxyIp = (String) paramsMap.getOrDefault(AppConstants.COSMIC_PROXY_IP,"");
        String thirdProxyUsername = (String) paramsMap.getOrDefault(AppConstants.THIRD_PROXY_USERNAME,"");
        
        // When the app parameter is empty, the lookup first tries a system property named
        // "<tenantId>_" followed by the GPE_SERVER_URL constant, then the property named by that
        // constant alone. For tenant "t1" the first name is "t1_" plus the constant. If neither
        // property is set, the URL is null rather than empty.
        if (StringUtils.isEmpty(gpeServerUrl)) {
        	RequestContext rc = RequestContext.get();
    		String tenantId = rc.getTenantId();
    		gpeServerUrl = System.getProperty(String.format("%s_%s", tenantId ,AppConstants.GPE_SERVER_URL));
    		if (StringUtils.isEmpty(gpeServerUrl)) {
    			gpeServerUrl = System.getProperty(AppConstants.GPE_SERVER_URL);
    		}
        }
        IdsParameter idsParameter = new IdsParameter(idsServerUrl,authorityAppId, authorityAppSecret,
        		readTimeout,mqConfig, gpeServerUrl, maxRowCount,
        		thirdAppId,thirdAppSecret,publicKey,cosmicProxyIp, thirdProxyUsername);
        // app secrets are left out of the log
        log.info("getIdsParameter : {}",JSONObject.toJSONString(idsParameter,
                (PropertyFilter) (object, name, value) -> !StringUtils.containsIgnoreCase(name, "secret")));
        return idsParameter;
    }
}
