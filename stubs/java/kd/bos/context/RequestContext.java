// Stand-in for the host platform (kd.bos): the request context of the current thread, from settings rc.*.
package kd.bos.context;

import java.util.Map;

import standin.Settings;

public class RequestContext {

    private static final ThreadLocal<RequestContext> current = ThreadLocal.withInitial(() -> new RequestContext(null));

    /** A snapshot of the rc.* settings, or null to read the settings live. */
    private final Map<String, String> values;

    private RequestContext(Map<String, String> values) {
        this.values = values;
    }

    public static RequestContext get() {
        return current.get();
    }

    /** Makes rc the current thread's context; null goes back to the one read from settings. */
    public static void set(RequestContext rc) {
        if (rc == null) {
            current.remove();
        } else {
            current.set(rc);
        }
    }

    RequestContext copy() {
        return new RequestContext(values != null ? values : Settings.withPrefix("rc."));
    }

    private String v(String name) {
        return values != null ? values.get(name) : Settings.get("rc." + name);
    }

    public String getTenantId() { return v("tenantId"); }
    public String getAccountId() { return v("accountId"); }
    public long getOrgId() { return num("orgId"); }
    /** The user id, setting rc.userId. */
    public long getCurrUserId() { return num("userId"); }
    public String getUserName() { return v("userName"); }
    public String getRequestId() { return v("requestId"); }
    public String getTraceId() { return v("traceId"); }
    public String getClient() { return v("client"); }
    public String getUserAgent() { return v("userAgent"); }
    public String getTenantCode() { return v("tenantCode"); }
    public String getUserOpenId() { return v("userOpenId"); }
    public String getUserType() { return v("userType"); }
    public String getQueryString() { return v("queryString"); }
    public String getLang() { return v("lang"); }
    public String getLoginIP() { return v("loginIP"); }
    public String getLoginTime() { return v("loginTime"); }
    public String getUid() { return v("uid"); }
    public String getLoginOrg() { return v("loginOrg"); }
    public String getApi3rdAppId() { return v("api3rdAppId"); }
    public String getClientImageServer() { return v("clientImageServer"); }
    public String getOperationType() { return v("operationType"); }
    public String getAuthType() { return v("authType"); }
    public String getClientFullContextPath() { return v("clientFullContextPath"); }

    /** The tenant named by rc.tenantName; null when that is not set. */
    public TenantInfo getTenantInfo() {
        String name = v("tenantName");
        return name == null ? null : new TenantInfo(name);
    }

    private long num(String name) {
        String s = v(name);
        return s == null || s.trim().isEmpty() ? 0L : Long.parseLong(s.trim());
    }

    public static class TenantInfo {
        private final String name;

        TenantInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
