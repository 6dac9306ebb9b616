// Stand-in for the host platform (kd.bos): names the app and org whose parameters are read.
package kd.bos.entity.param;

public class AppParam {

    private String appId;
    private Long orgId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
