package kd.ai.ids.core.entity.model;

/**
 * Result type of a model with its retention period.
 */
public class ResultType {
    private String id;
    private int retentionPeriod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRetentionPeriod() {
        return retentionPeriod;
    }

    public void setRetentionPeriod(int retentionPeriod) {
        this.retentionPeriod = retentionPeriod;
    }
}
