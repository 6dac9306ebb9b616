// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

import java.util.Calendar;

public class PlanInfo {
    private String cronExpression;
    private RepeatModeEnum repeatMode;
    private int period;
    private boolean enable;
    private String jobId;
    private Calendar startTime;
    private Calendar endTime;
    private String name;
    private String number;
    private String id;

    public void setCronExpression(String cronExpression) { this.cronExpression = cronExpression; }
    public String getCronExpression() { return cronExpression; }
    public void setRepeatMode(RepeatModeEnum repeatMode) { this.repeatMode = repeatMode; }
    public RepeatModeEnum getRepeatMode() { return repeatMode; }
    public void setPeriod(int period) { this.period = period; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public boolean isEnable() { return enable; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getJobId() { return jobId; }
    public void setStartTime(Calendar startTime) { this.startTime = startTime; }
    public Calendar getStartTime() { return startTime; }
    public void setEndTime(Calendar endTime) { this.endTime = endTime; }
    public Calendar getEndTime() { return endTime; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setNumber(String number) { this.number = number; }
    public String getNumber() { return number; }
    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
}
