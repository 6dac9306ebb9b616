/*
 * Describes one execution of an application: tenant, app and sub-service ids, execution id and
 * type, status, start and end times, the user who ran it, and the per-node logs in nodeLogList.
 * Two getters derive their result instead of returning the stored field. Elapsed time comes from
 * the two timestamps when both are present, and the status label is looked up from the numeric
 * status through ExecuteStatusEnum.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.Date;
import java.util.List;

import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.utils.DateUtils;

public class AppExecuteLogDTO {
    private String tenantId;
    private String appId;
    private String subServiceId; //子服务ID
    private String executeId; // 执行ID
    private Integer executeType;//执行类型
    /**
     * New logs start with the INIT status key rather than null.
     */
    private Integer executeStatus = ExecuteStatusEnum.INIT.getKey();
    private String executeStatusName;
    private Date startTime; // 执行开始时间
    private Date endTime; // 执行结束时间
    private String userId; // 用户Id
    private String userName; // 用户名称
    private String comsumingTime; // 执行耗时

    /**
     * Declared without an access modifier, so code in the same package can read it directly as
     * well as through the accessors; it is null until set.
     */
    List<AppExecuteNodeLogDTO> nodeLogList;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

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

    public Integer getExecuteType() {
        return executeType;
    }

    public void setExecuteType(Integer executeType) {
        this.executeType = executeType;
    }

    public Integer getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(Integer executeStatus) {
        this.executeStatus = executeStatus;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AppExecuteNodeLogDTO> getNodeLogList() {
        return nodeLogList;
    }

    public void setNodeLogList(List<AppExecuteNodeLogDTO> nodeLogList) {
        this.nodeLogList = nodeLogList;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * When both start and end are set, end minus start in milliseconds is formatted by
     * DateUtils.formatConsuming and the stored comsumingTime is ignored; for example, a start at
     * 10:00:00 and an end at 10:00:05 pass 5000. The stored value is returned only if either
     * timestamp is null.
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
     * Recomputes the label from executeStatus on each call and writes it back to the field, so a
     * label set through setExecuteStatusName is replaced the next time this getter runs; a status
     * that fromKey does not map gets the fixed unknown-status text.
     */
    public String getExecuteStatusName() {
        ExecuteStatusEnum executeStatusEnum = ExecuteStatusEnum.fromKey(getExecuteStatus());
        if (executeStatusEnum != null) {
            executeStatusName =  executeStatusEnum.getName();
        } else {
            executeStatusName = "未知状态";
        }
        return executeStatusName;
    }

    public void setExecuteStatusName(String executeStatusName) {
        this.executeStatusName = executeStatusName;
    }
}
