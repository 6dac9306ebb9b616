/*
 * Declares the task steps run for a tenant app: uploading data, querying data, running an array of
 * scheme DynamicObjects, checking an execution, and syncing task info. Each call needs orgId. Most
 * also take the TenantDTO, subServiceId, executeId and runByUserId that identify the run;
 * executeBizAssociateSchemeTask is the exception, taking a userId and push-down params instead of
 * a TenantDTO.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.dataentity.entity.DynamicObject;

public interface ITaskExecuteService {
    /**
     * 创建上传数据的云平台任务
     */
    void uploadData(Long orgId, String modelVersionId, TenantDTO tenantResult, String appId, String taskName, int executeType,
                    long runByUserId, String subServiceId, String executeId);

    /**
     * The only call here with a retryType; otherwise it takes the same identifiers as uploadData.
     */
    void queryData(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, int executeType,
                   int retryType, long runByUserId, String executeId);

    void executeBizAssociateSchemeTask(DynamicObject[] schemeDynamicObjectArray, Long orgId, String subServiceId, Long userId,
                                       RequirePlanPushDownParams requirePlanPushDownParams);

    /**
     * 同步需要更新的任务信息到K3Cloud
     */
    void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenantDTO, long runByUserId, long orgId);

    void appExecuteCheck(int executeType, String executeId, long orgId, String subServiceId, String appId, TenantDTO tenantDTO, long runByUserId);
}
