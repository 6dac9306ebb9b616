/*
 * Calls the GPE server for the root org and attaches the third-party app credentials. The single
 * method loads the IDS parameters and lets IOpenAPIService set up the third-party app when needed.
 * It encrypts the app secret with the configured public key and writes the id, secret and proxy
 * user into the request context. That context is added to the JSON body, which is posted to the
 * GPE server URL plus apiPath, and the reply is parsed into a CustomApiResult. A missing setting
 * returns its own error code; other failures return a generic failure result.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.enumtype.gpe.ErrorCodeEnum;
import kd.ai.ids.core.query.gpe.GpeRequestContext;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IGpeServerService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IOpenAPIService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.HttpUtils;
import kd.ai.ids.core.utils.JsonUtils;
import kd.bos.isv.EncryptUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class GpeServerServiceImpl implements IGpeServerService {
	
	private static final Log log = LogFactory.getLog(IIdsServerService.class);

    private IIdsParameterService idsParameterService(){
        return Services.get(IIdsParameterService.class);
    }

    private IOpenAPIService openAPIService(){
        return Services.get(IOpenAPIService.class);
    }

	@Override
	public CustomApiResult getCustomApiResult(GpeRequestContext gpeRequestContext, String apiPath,
			JSONObject paramJo) {
		// This default is returned when encryption fails or when any exception escapes the try
		// block.
		CustomApiResult customApiResult = CustomApiResult.fail(ErrorCodeEnum.FAIL.getId(),"请求服务端接口失败");
		try {
			long orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
			IdsParameter idsParameter = idsParameterService().getIdsParameter(orgId);
			if (StringUtils.isEmpty(idsParameter.getPublicKey())) {
				return CustomApiResult.fail(ErrorCodeEnum.PUBLIC_KEY_EMPTY.getId(), ErrorCodeEnum.PUBLIC_KEY_EMPTY.getName());
			}
			// A true result means initialization ran, so the parameters are loaded again before
			// the app id and secret are read from them.
			boolean reInit = openAPIService().initOpenAPIThirdApp(idsParameter);
			if (reInit) {
				idsParameter = idsParameterService().getIdsParameter(orgId);
			}
			String clientSecret = idsParameter.getThirdAppSecret();
			if (StringUtils.isEmpty(clientSecret)) {
			    return CustomApiResult.fail(ErrorCodeEnum.APP_SECRET_EMPTY.getId(), ErrorCodeEnum.APP_SECRET_EMPTY.getName());
			}
			try {
				clientSecret = EncryptUtils.publicEncrypt(clientSecret, idsParameter.getPublicKey());
			} catch (Exception e) {
				// The secret is never sent unencrypted.
				log.error("publicEncrypt error:" + e.getMessage(), e);
				return customApiResult;
			}
			
			// The credentials reach the server inside the body, through the context, not in HTTP
			// headers: the post below passes no headers.
			gpeRequestContext.setClientSecret(clientSecret);
			gpeRequestContext.setClientId(idsParameter.getThirdAppId());
			gpeRequestContext.setClientProxyUser(idsParameter.getThirdProxyUsername());

			long startTs = System.currentTimeMillis();
			if (paramJo == null) {
				paramJo = new JSONObject();
			}
			// When the caller passed a JSONObject, this also changes the caller's object.
			paramJo.put("gpeRequestContext", gpeRequestContext);
			// requestId is read only for the log lines.
			String requestId = paramJo.getString("requestId");
			String paramStr = JsonUtils.toJSONString(paramJo);
			String gpeServerUrl = idsParameter.getGpeServerUrl();
			if (StringUtils.isEmpty(gpeServerUrl)) {
				return CustomApiResult.fail(ErrorCodeEnum.GPE_SERVER_URL_EMPTY.getId(), ErrorCodeEnum.GPE_SERVER_URL_EMPTY.getName());
			}
			String url = String.format("%s%s", gpeServerUrl, apiPath);
			log.info("[GPE api]start requestId: {} url: {}\nparamJo:{}", requestId, url, paramStr);
			String result = HttpUtils.doPostJson(url, paramStr, null, AppConstants.DEFAULT_CONNECTION_TIMEOUT,
					idsParameter.getReadTimeout());
			// Only the logged copy is cut to 2000 characters; the full body is what gets parsed.
			String printResult = StringUtils.isNotEmpty(result) && result.length() > 2000 ? result.substring(0, 2000) : result;
			long cost = System.currentTimeMillis() - startTs;
			log.info("#####[GPE api cost:{}ms]end requestId: {} url:{} \nresult:{} ", cost, requestId, url, printResult);
			customApiResult = JSONObject.parseObject(result,CustomApiResult.class);
		} catch (Exception e) {
			log.error("error:" + e.getMessage(), e);
		}
		return customApiResult;
	}

}
