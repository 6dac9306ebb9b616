/*
 * Records one node within an execution, linked to its parent log by executeId, with the node name,
 * the bizIds string, timing, status and a failure message. Its elapsed-time and status-label
 * getters work the same way as those in AppExecuteLogDTO.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.Date;

import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.utils.DateUtils;

public class AppExecuteNodeLogDTO {

    private String executeId; // 执行Id
    private String node;
    /**
     * Held as one String; this class does not split or check it.
     */
    private String bizIds;

    private Date startTime; // 执行开始时间
    private Date endTime; // 执行结束时间
    /**
     * Starts at the INIT status key until a caller records progress.
     */
    private Integer executeStatus = ExecuteStatusEnum.INIT.getKey();
    private String executeStatusName;
    private String failMsg; // 失败描述
    private String comsumingTime; // 执行耗时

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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(Integer executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getExecuteId() {
        return executeId;
    }

    public void setExecuteId(String executeId) {
        this.executeId = executeId;
    }

    /**
     * The timestamps win over the stored text: with both set, end minus start in milliseconds goes
     * to DateUtils.formatConsuming. If end precedes start, the difference is negative and is
     * passed on as it is.
     */
    public String getComsumingTime() {
        if((getEndTime() != null) && (getStartTime() != null)){
            return DateUtils.formatConsuming(getEndTime().getTime() - getStartTime().getTime());
        }
        return comsumingTime;
    }

    public void setComsumingTime(String comsumingTime) {
        this.comsumingTime = comsumingTime;
    }

    /**
     * Overwrites executeStatusName from the enum on each call and falls back to the fixed
     * unknown-status text when fromKey returns null.
     */
    public String getExecuteStatusName() {
        ExecuteStatusEnum executeStatusEnum = ExecuteStatusEnum.fromKey(getExecuteStatus());
        if (executeStatusEnum != null) {
            executeStatusName =  executeStatusEnum.getName();
        } else {
            executeStatusName =  "未知状态";
        }
        return executeStatusName;
    }

    public void setExecuteStatusName(String executeStatusName) {
        this.executeStatusName = executeStatusName;
    }
}
