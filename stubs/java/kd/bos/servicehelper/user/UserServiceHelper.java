// Stand-in for the host platform (kd.bos): user information from the stored users (form bos_user).
package kd.bos.servicehelper.user;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import standin.data.Store;

public class UserServiceHelper {

    /** The user's fields by name ("id", "number", "name"); empty for an unknown user. */
    public static Map<String, Object> getUserInfoByID(long userId) {
        Map<String, Object> info = new HashMap<>();
        DynamicObject user = Store.get("bos_user", userId);
        if (user != null) {
            for (DynamicProperty p : user.getDynamicObjectType().getProperties()) {
                info.put(p.getName(), user.getRaw(p.getOrdinal()));
            }
        }
        return info;
    }
}
