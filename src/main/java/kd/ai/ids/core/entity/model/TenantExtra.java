/*
 * Holds the tenant's common task settings as the server keeps them: the tenant id, the task id,
 * its cron string and a rebuild flag.
 */
package kd.ai.ids.core.entity.model;

/**
 * Tenant's common task settings kept by the server.
 */
public class TenantExtra {
    private String tenantId;
    private String commonTaskId;
    /**
     * Cron text is passed through as is; this class does not check it.
     */
    private String commonTaskCron;
    /**
     * Primitive, so an absent value reads as 0.
     */
    private int commonTaskRebuild;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCommonTaskId() {
        return commonTaskId;
    }

    public void setCommonTaskId(String commonTaskId) {
        this.commonTaskId = commonTaskId;
    }

    public String getCommonTaskCron() {
        return commonTaskCron;
    }

    public void setCommonTaskCron(String commonTaskCron) {
        this.commonTaskCron = commonTaskCron;
    }

    public int getCommonTaskRebuild() {
        return commonTaskRebuild;
    }

    public void setCommonTaskRebuild(int commonTaskRebuild) {
        this.commonTaskRebuild = commonTaskRebuild;
    }
}
