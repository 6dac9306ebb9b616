/*
 * Checks getPkValueListFromDoc, which reads the value at property index 1 of each row. Without a
 * second argument the test expects the stored user pks. With any second argument it expects the
 * users' names. An empty or null collection gives null.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.Test;
import standin.data.Store;

public class DynamicObjectUtilsTest {

    @Test
    public void readsTheObjectAtIndexOneOfEachRow() {
        // Resets the shared Store before saving users.
        Store.reset();
        DynamicObjectCollection rows = new DynamicObjectCollection();
        Object[] ids = new Object[2];
        for (int i = 0; i < 2; i++) {
            DynamicObject user = BusinessDataServiceHelper.newDynamicObject("bos_user");
            user.set("name", "user" + i);
            SaveServiceHelper.save(new DynamicObject[]{user});
            // The pk is read after the save.
            ids[i] = user.getPkValue();
            // a grant row: index 0 is its id, index 1 the base-data field "user"
            DynamicObject row = BusinessDataServiceHelper.newDynamicObject("perm_grant");
            // Only the pk is set. The second form of the call is still expected to reach the
            // referenced user's name.
            row.set("user", ids[i]);
            rows.add(row);
        }
        assertEquals(Arrays.asList(ids), DynamicObjectUtils.getPkValueListFromDoc(rows));
        assertEquals(Arrays.asList("user0", "user1"), DynamicObjectUtils.getPkValueListFromDoc(rows, "anything"));
        // Both empty and null input give null, not an empty list.
        assertNull(DynamicObjectUtils.getPkValueListFromDoc(new DynamicObjectCollection()));
        assertNull(DynamicObjectUtils.getPkValueListFromDoc(null));
    }
}
