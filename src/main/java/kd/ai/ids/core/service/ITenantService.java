package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.context.RequestContext;

public interface ITenantService {
    TenantDTO getTenantDTO(Long tenantId, String url, String appId);

    /**
     * Takes the same tenantId, url and appId key as getTenantDTO.
     */
    void clearCache(Long tenantId, String url, String appId);

    TenantExtra getTenantExtra(String appId);

    void createTenant(RequestContext requestContext, String tenantNumber);

    /**
     * tenantId is a String here, while the other methods take Long.
     */
    BaseResult agreementGrantAdd(RequestContext requestContext, String tenantId);
}
