/*
 * Holds the values needed to save an execution log record: the sub-application id, the execution
 * id, the execution type and the acting user's id and name. Every field starts null and is filled
 * only through its setter, and nothing here checks the values.
 */
package kd.ai.ids.core.query.clientproxy.sf.std;

public class AppExecuteLogSaveQuery {

    /**
     * 子应用id
     */
    private String subServiceId;

    /**
     * 执行id
     */
    private String executeId;

    /**
     * 执行类型
     */
    private Integer executeType;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 用户名称
     */
    private String userName;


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

    /**
     * Returns the boxed value, so an unset type comes back as null rather than 0, and unboxing it
     * would throw.
     */
    public Integer getExecuteType() {
        return executeType;
    }

    public void setExecuteType(Integer executeType) {
        this.executeType = executeType;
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

}
