package kd.ai.ids.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.Before;
import org.junit.Test;
import standin.data.Store;

public class PermUtilsTest {

    private Object userId;

    @Before
    public void seed() {
        // The store is reset first, so each test builds the seed below from the same starting
        // point.
        Store.reset();
        DynamicObject user = BusinessDataServiceHelper.newDynamicObject("bos_user");
        user.set("number", "u1");
        DynamicObject item = BusinessDataServiceHelper.newDynamicObject("perm_permitem");
        item.set("number", "view");
        // The grant below reads user.getPkValue(), so the user and the item are saved before it.
        SaveServiceHelper.save(new DynamicObject[]{user, item});
        DynamicObject grant = BusinessDataServiceHelper.newDynamicObject("perm_grant");
        grant.set("user", user.getPkValue());
        grant.set("appid", "ids");
        grant.set("entitynum", "ids_salesplan");
        grant.set("permitem", item);
        SaveServiceHelper.save(new DynamicObject[]{grant});
        userId = user.getPkValue();
    }

    @Test
    public void grantedItemPassesOthersAreRefused() {
        assertTrue(PermUtils.hasPermission(userId, "ids", "ids_salesplan", "view"));
        assertFalse(PermUtils.hasPermission(userId, "ids", "ids_requireplan", "view"));
        assertFalse(PermUtils.hasPermission((Long) userId + 1, "ids", "ids_salesplan", "view"));
    }

    @Test
    public void unknownPermItemIsRefused() {
        assertFalse(PermUtils.hasPermission(userId, "ids", "ids_salesplan", "export"));
    }
}
