// Stand-in for the host platform (kd.bos): permission checks against the grants stored in form perm_grant.
package kd.bos.servicehelper.permission;

import kd.bos.orm.query.QFilter;
import standin.data.Store;

public class PermissionServiceHelper {

    /** Whether a perm_grant object gives the user that permission item on that form of that app. */
    public static Boolean hasSpecificPerm(Long userId, String appId, String entityNum, String permItemId) {
        QFilter filter = new QFilter("user", "=", userId).and("appid", "=", appId)
                .and("entitynum", "=", entityNum).and("permitem", "=", permItemId);
        return !Store.find("perm_grant", filter.toArray()).isEmpty();
    }
}
