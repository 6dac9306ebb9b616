package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.dataentity.entity.DynamicObject;

public interface ITaskExecuteService {
    /**
     * 创建上传数据的云平台任务
     *
     * @param tenantId    租户ID
     * @param executionId 任务执行日志ID
     * @param cloudUrl    云平台服务地址
     * @param appId       应用ID
     * @param tenant      租户信息
     */
    void uploadData(Long tenantId, String executionId, TenantDTO tenant, String appId, String cloudUrl, int taskType,
                    long modelVersionId, String connect, String dbName);

    /**
     * The argument order differs from uploadData, and so do the types: modelVersionId is a String
     * here but a long there, so match arguments by name.
     */
    void queryData(Long tenantId, String appId, String cloudUrl, TenantDTO tenant, String executionId, int taskType,
                   int pageSize, long exeType, String modelVersionId);

    void executeBizAssociateSchemeTask(DynamicObject[] schemes, Long tenantId, String appId, Long requestContextUserId,
                                       RequirePlanPushDownParams params);

    /**
     * 同步需要更新的任务信息到K3Cloud
     */
    void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenant, long eventId, long tenantId);

    /**
     * tenantId is a String here, while the other methods take Long. executionId and exeType match
     * queryData.
     */
    void appExecuteCheck(int taskType, String executionId, long exeType, String tenantId, String appId, TenantDTO tenant, long taskLockDuration);
}
