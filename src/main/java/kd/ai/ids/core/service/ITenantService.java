/*
 * Declares tenant access. getTenantDTO and clearCache share the orgId, customerId and dbId key,
 * getTenantExtra takes a string tenantId, and creating a tenant or adding a grant each take a
 * RequestContext.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.context.RequestContext;

public interface ITenantService {
    TenantDTO getTenantDTO(Long orgId, String customerId, String dbId);

    /**
     * Takes the same orgId, customerId and dbId key as getTenantDTO.
     */
    void clearCache(Long orgId, String customerId, String dbId);

    TenantExtra getTenantExtra(String tenantId);

    void createTenant(RequestContext rc, String productVersion);

    BaseResult agreementGrantAdd(RequestContext rc, String tenantId);
}
