/*
 * Carries a single execution id as a query value; it stays null until the setter is called.
 */
package kd.ai.ids.core.query.clientproxy.sf.std;

public class AppExecuteLogLastQuery {

    private String executeId;

    public String getExecuteId() {
        return executeId;
    }

    public void setExecuteId(String executeId) {
        this.executeId = executeId;
    }

}
