/*
 * Checks one user against one permission item. The item is looked up by its number in the
 * perm_permitem entity, and its id is then passed to the platform permission service together with
 * the user, app and entity.
 */
package kd.ai.ids.core.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermUtils {

    public static final String PERM_ITEM_ENTITY = "perm_permitem";

    /**
     * 指定用户是否有对应的权限
     */
    public static boolean hasPermission(Object userId, Object appId, Object entityNum, Object permItemNum) {
        QFilter filter = new QFilter("number", "=", permItemNum);
        DynamicObject permItem = BusinessDataServiceHelper.loadSingle(PERM_ITEM_ENTITY, filter.toArray());
        // If no permission item has this number, nobody holds it and the method returns false.
        if (permItem != null) {
            String permId = permItem.getString("id");
            // These casts require userId to be a Long and appId and entityNum to be Strings; any
            // other type throws ClassCastException.
            Boolean hasPerm = PermissionServiceHelper.hasSpecificPerm((Long) userId, (String) appId, (String) entityNum, permId);
            if (!hasPerm) {
                return false;
            }
        }
        return permItem != null;
    }

}
