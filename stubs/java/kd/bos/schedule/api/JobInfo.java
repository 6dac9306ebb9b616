// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

import java.util.Map;

public class JobInfo {
    private String appId;
    private long runByUserId;
    private String caption;
    private boolean enable;
    private String id;
    private JobType jobType;
    private String name;
    private String scheduleId;
    private String number;
    private String taskClassname;
    private Map<String, Object> params;
    private int retryTime;

    public void setAppId(String appId) { this.appId = appId; }
    public void setRunByUserId(long runByUserId) { this.runByUserId = runByUserId; }
    public void setCaption(String caption) { this.caption = caption; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public boolean isEnable() { return enable; }
    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
    public void setJobType(JobType jobType) { this.jobType = jobType; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setScheduleId(String scheduleId) { this.scheduleId = scheduleId; }
    public void setNumber(String number) { this.number = number; }
    public void setTaskClassname(String taskClassname) { this.taskClassname = taskClassname; }
    public String getTaskClassname() { return taskClassname; }
    public void setParams(Map<String, Object> params) { this.params = params; }
    public Map<String, Object> getParams() { return params; }
    public void setRetryTime(int retryTime) { this.retryTime = retryTime; }
}
