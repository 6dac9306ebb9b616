/*
 * Plain bean for one tenant: customer, tenant id and name, data center and a permission value, all
 * stored unchanged.
 */
package kd.ai.ids.core.response.server;

/**
 * Tenant as the server knows it.
 */
public class TenantDTO {
    private String customerId;
    private String tenantId;
    private String tenantName;
    private String dataCenterId;
    /**
     * Boxed Integer, so an absent permission stays null and can be told apart from an explicit 0.
     */
    private Integer idsPermission;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(String dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public Integer getIdsPermission() {
        return idsPermission;
    }

    public void setIdsPermission(Integer idsPermission) {
        this.idsPermission = idsPermission;
    }
}
