package kd.ai.ids.core.response.server;

/**
 * Model info of a tenant.
 */
public class TenantModelInfoDTO {
}
