/*
 * Declares tenant model operations: reading model info by tenant and model id, syncing a model
 * with a platform code and user, and building an Entity from an EntityCatalog and a platform
 * MainEntityType.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.Entity;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.response.server.TenantModelInfoDTO;
import kd.bos.entity.MainEntityType;

public interface ITenantModelService {
    TenantModelInfoDTO getTenantModelInfo(Long tenantId, String modelId);

    void syncTenantModel(Long tenantId, String modelId, String platformCode, String userId);

    Entity getEntityStructByMainEntityType(EntityCatalog entityCatalog, MainEntityType mainEntityType);
}
