package kd.ai.ids.core.query.clientproxy.helper;

/**
 * Request body of an app info query.
 */
public class AppInfoQuery {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
