// Stand-in for the host platform (kd.bos): saves business objects to the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import standin.data.Store;

public class SaveServiceHelper {

    /** Saves each object (new ids go to the objects and entry rows without one) and returns the same objects. */
    public static Object[] save(DynamicObject[] dataEntities) {
        for (DynamicObject obj : dataEntities) {
            Store.save(obj);
        }
        return dataEntities;
    }
}
