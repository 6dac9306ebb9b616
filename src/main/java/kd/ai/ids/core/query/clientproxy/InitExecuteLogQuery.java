/*
 * Carries the fields needed to open the log of one execution as a plain mutable bean. Each private
 * field has one getter and one setter that store or return it unchanged. Nothing checks values or
 * supplies defaults beyond Java's own, so unset String and Integer fields stay null and unset int
 * fields read as 0.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * Request body that opens the log of one execution.
 */
public class InitExecuteLogQuery {
    private String subServiceId;
    private String executeIp;
    /**
     * Boxed, so it stays null when never set, unlike executeType, taskType and retryType, which
     * read as 0 until a setter runs.
     */
    private Integer executePort;
    /**
     * Primitive int: an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int executeType;
    private String modelId;
    private String modelVersionId;
    private int taskType;
    private String clientId;
    private String clientPattern;
    private String appId;
    private String tenantName;
    private String taskName;
    /**
     * Also a primitive int, so a request built without setRetryType carries 0 here.
     */
    private int retryType;
    /**
     * The getter and setter keep this exact lowercase spelling, so bean-style mapping sees the
     * property as fmodeltypeid.
     */
    private String fmodeltypeid;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getExecuteIp() {
        return executeIp;
    }

    public void setExecuteIp(String executeIp) {
        this.executeIp = executeIp;
    }

    public Integer getExecutePort() {
        return executePort;
    }

    /**
     * Takes an Integer, so passing null clears the port rather than failing.
     */
    public void setExecutePort(Integer executePort) {
        this.executePort = executePort;
    }

    public int getExecuteType() {
        return executeType;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientPattern() {
        return clientPattern;
    }

    public void setClientPattern(String clientPattern) {
        this.clientPattern = clientPattern;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getRetryType() {
        return retryType;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }
}
