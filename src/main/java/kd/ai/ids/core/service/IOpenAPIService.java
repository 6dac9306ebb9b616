/*
 * Declares OpenAPI setup for a third-party app. createProxyUser returns a long of the type
 * createThirdApp takes as proxyUserId, and initOpenAPIThirdApp takes a whole IdsParameter.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

public interface IOpenAPIService {
    long createProxyUser(String userNumber, String userName);

    Boolean createThirdApp(String appId, String tenantDeveloperNumber, String tenantDeveloperName, long proxyUserId, boolean enableSM4);

    void saveAppSecret(String appSecret);

    Long findThirdApp(String appId);

    Boolean initOpenAPIThirdApp(IdsParameter parameter);
}
