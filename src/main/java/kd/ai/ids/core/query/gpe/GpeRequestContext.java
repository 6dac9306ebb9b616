/*
 * Builds the context sent with GPE requests from the current platform request and the IDS
 * parameters of the root organisation. The constructor that takes a RequestContext reads those
 * parameters first, then copies the request's tenant, user, login and client fields into a new
 * CosmicRequestContext. It resolves the client context path through fallbacks and passes the
 * result through the proxy-IP rewrite. The third-party app id and proxy user come from the
 * parameters, while the client secret is set only through its setter.
 */
package kd.ai.ids.core.query.gpe;

import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.StrUtils;
import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.url.UrlService;

import org.apache.commons.lang3.StringUtils;

/**
 * Gpe 请求上下文包装
 */
public class GpeRequestContext {

    private final static Log log = LogFactory.getLog(GpeRequestContext.class);

    /**
     * 请求上下文
     */
    private CosmicRequestContext requestContext;

    /**
     * IDS三方集成 app id
     */
    private String clientId;

    /**
     * IDS三方集成 app secret
     */
    private String clientSecret;

    /**
     * 代理请求用户
     */
    private String clientProxyUser;


    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public GpeRequestContext() {
    }

    /**
     * Reads the IDS parameters before looking at rc, so the lookup runs on every construction,
     * even when there is no request.
     */
    public GpeRequestContext(RequestContext rc) {

        // 获取 idsParameter;
        long orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
        // Parameters come from the root organisation, not from the org of the request.
        IdsParameter idsParameter = idsParameterService().getIdsParameter(orgId);

        // When rc is null, requestContext stays null, but the app id and proxy user below are
        // still filled.
        if (rc != null) {
            initRequestContext(rc, idsParameter);
        }

        clientId = idsParameter.getThirdAppId();
        clientProxyUser = idsParameter.getThirdProxyUsername();
    }

    /**
     * 获取 idsParameterService
     *
     * @return IIdsParameterService
     */
    private IIdsParameterService idsParameterService() {
        // Looked up on each call rather than kept in a field.
        return Services.get(IIdsParameterService.class);
    }

    /**
     * 初始化
     *
     * @param rc           RequestContext
     * @param idsParameter IdsParameter
     */
    private void initRequestContext(RequestContext rc, IdsParameter idsParameter) {
        // Copies values out of rc one field at a time, so later changes made through rc's setters
        // do not reach this context.
        CosmicRequestContext crc = new CosmicRequestContext();
        crc.setRequestId(rc.getRequestId());
        crc.setTraceId(rc.getTraceId());
        crc.setClient(rc.getClient());
        crc.setUserAgent(rc.getUserAgent());
        crc.setTenantId(rc.getTenantId());
        crc.setTenantCode(rc.getTenantCode());
        crc.setOrgId(rc.getOrgId());
        crc.setUserName(rc.getUserName());
        crc.setUserOpenId(rc.getUserOpenId());
        crc.setUserType(rc.getUserType());
        crc.setQueryString(rc.getQueryString());
        crc.setLang(rc.getLang());
        crc.setLoginIP(rc.getLoginIP());
        crc.setLoginTime(rc.getLoginTime());
        crc.setAccountId(rc.getAccountId());
        crc.setUid(rc.getUid());
        crc.setLoginOrg(rc.getLoginOrg());
        crc.setApi3rdAppId(rc.getApi3rdAppId());
        crc.setClientImageServer(rc.getClientImageServer());
        crc.setOperationType(rc.getOperationType());
        crc.setAuthType(rc.getAuthType());

        // Resolves the path in three steps: the request's own value, then the domain context URL,
        // then the configured proxy IP. An empty value or the text "null" counts as missing at
        // each step.
        String clientFullContextPath = rc.getClientFullContextPath();
        if (clientFullContextPathIsEmpty(clientFullContextPath)) {
            clientFullContextPath = UrlService.getDomainContextUrl();
        }
        if (clientFullContextPathIsEmpty(clientFullContextPath)) {
            clientFullContextPath = idsParameter.getCosmicProxyIp();
        }

        // Every chosen path goes through replaceProxyIp with the configured proxy IP, including
        // the case where the fallback already is that IP.
        clientFullContextPath = StrUtils.replaceProxyIp(clientFullContextPath, idsParameter.getCosmicProxyIp());

        crc.setClientFullContextPath(clientFullContextPath);
        this.requestContext = crc;
    }

    /**
     * Returns true for null, "" and "null" in any case, e.g. "NULL"; any other text, even blank
     * spaces, counts as present.
     */
    private boolean clientFullContextPathIsEmpty(String clientFullContextPath) {
        if (StringUtils.isEmpty(clientFullContextPath) || StringUtils.equalsIgnoreCase(clientFullContextPath, "null")) {
            return true;
        }
        return false;
    }

    public CosmicRequestContext getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(CosmicRequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Stays null unless setClientSecret is called, since neither constructor assigns it.
     */
    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getClientProxyUser() {
        return clientProxyUser;
    }

    public void setClientProxyUser(String clientProxyUser) {
        this.clientProxyUser = clientProxyUser;
    }

}
