/*
 * Holds one task as returned by the server, as a plain mutable bean with a getter and setter per
 * field. Boxed Integer fields can be null, while the int fields read as 0 when absent, so a
 * missing interval and an explicit 0 look alike. Times and the cron expression are kept as raw
 * strings; nothing here parses them or checks that they agree with each other.
 */
package kd.ai.ids.core.response.server;

/**
 * Task of a tenant as the server keeps it; mod marks a change not yet synced.
 */
public class TaskQueryResult {
    /**
     * A primitive boolean, so a task built without setMod reads as false.
     */
    private boolean mod;
    /**
     * Boxed like status, so a missing value stays null instead of becoming 0.
     */
    private Integer taskType;
    private String modelVersionId;
    private String subServiceId;
    private String name;
    private Integer status;
    private String appId;
    private String tenantId;
    /**
     * Begin and end times are plain strings; no ordering between them is checked here.
     */
    private String beginTime;
    private String endTime;
    private String description;
    /**
     * Interval and its unit are ints; both read 0 when unset, and nothing links the unit's value
     * to a time scale here.
     */
    private int executeInterval;
    private int executeIntervalUnit;
    private String executeTime;
    /**
     * Stored as text only; the bean does not validate the expression.
     */
    private String cron;

    /**
     * Uses the is prefix of a boolean getter, so bean-style mapping names this property mod.
     */
    public boolean isMod() {
        return mod;
    }

    public void setMod(boolean mod) {
        this.mod = mod;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExecuteInterval() {
        return executeInterval;
    }

    public void setExecuteInterval(int executeInterval) {
        this.executeInterval = executeInterval;
    }

    public int getExecuteIntervalUnit() {
        return executeIntervalUnit;
    }

    public void setExecuteIntervalUnit(int executeIntervalUnit) {
        this.executeIntervalUnit = executeIntervalUnit;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
