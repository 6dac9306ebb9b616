/*
 * Holds one stage entry of an execution log: the sub-application and execution it belongs to, the
 * stage name, related business ids, a failure message and a status. The status starts as the key
 * of ExecuteStatusEnum.EXECUTING, so a new object reports a running stage unless setExecuteStatus
 * replaces it.
 */
package kd.ai.ids.core.query.clientproxy.sf.std;

import kd.ai.ids.core.enumtype.ExecuteStatusEnum;

public class AppExecuteNodeLogSaveQuery {

    /**
     * 子应用id
     */
    private String subServiceId;

    /**
     * 执行id
     */
    private String executeId;

    /**
     * 执行状态，默认执行中
     */
    private Integer executeStatus = ExecuteStatusEnum.EXECUTING.getKey();

    /**
     * 阶段
     */
    private String node;

    /**
     * 业务id
     */
    private String bizIds;

    /**
     * 失败原因
     */
    private String failMsg;


    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getExecuteId() {
        return executeId;
    }

    public void setExecuteId(String executeId) {
        this.executeId = executeId;
    }

    public Integer getExecuteStatus() {
        return executeStatus;
    }

    /**
     * Accepts any Integer, including null, which replaces the EXECUTING default; nothing here ties
     * it to an ExecuteStatusEnum key.
     */
    public void setExecuteStatus(Integer executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getBizIds() {
        return bizIds;
    }

    public void setBizIds(String bizIds) {
        this.bizIds = bizIds;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

}
