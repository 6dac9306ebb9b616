// Stand-in for the host platform (kd.bos): the org service, root org from setting org.rootOrgId.
package kd.bos.servicehelper.org;

import standin.Settings;

public class OrgUnitServiceHelper {

    public static OrgService getOrgService() {
        return new OrgService();
    }

    public static class OrgService {
        public long getRootOrgId() {
            return Settings.getLong("org.rootOrgId", 0L);
        }
    }
}
