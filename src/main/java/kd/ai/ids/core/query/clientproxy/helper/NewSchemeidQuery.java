package kd.ai.ids.core.query.clientproxy.helper;

/**
 * Request body that asks for a new scheme id.
 */
public class NewSchemeidQuery {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
