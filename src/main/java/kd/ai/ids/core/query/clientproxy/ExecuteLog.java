package kd.ai.ids.core.query.clientproxy;

/**
 * Server log of one execution.
 */
public class ExecuteLog {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
