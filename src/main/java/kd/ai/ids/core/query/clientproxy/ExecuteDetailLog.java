/*
 * Holds the part of the server's log of one table within an execution that this code reads: the
 * log id, the upload type and the increment condition.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * Server log of one table within an execution.
 */
public class ExecuteDetailLog {
    private Long id;
    /**
     * Boxed, so it stays null when the server sent no type; unbox it only after a null check.
     */
    private Integer uploadType;
    /**
     * Kept as text, not as an IncrementCondition object.
     */
    private String incrementCondition;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementCondition() {
        return incrementCondition;
    }

    public void setIncrementCondition(String incrementCondition) {
        this.incrementCondition = incrementCondition;
    }
}
