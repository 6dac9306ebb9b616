// Stand-in for the host platform (kd.bos): new, loaded and stored business objects of the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import standin.data.Schemas;
import standin.data.Store;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String formId) {
        return new DynamicObject(Schemas.require(formId));
    }

    /** Whole objects (every field, not only the selected ones) that match the filters. */
    public static DynamicObject[] load(String formId, String selectProperties, QFilter[] filters) {
        return Store.find(formId, filters).toArray(new DynamicObject[0]);
    }

    /** The stored objects with those ids, in that order; unknown ids are left out. */
    public static DynamicObject[] load(Object[] pkIds, DynamicObjectType type) {
        List<DynamicObject> out = new ArrayList<>();
        for (Object pk : pkIds) {
            DynamicObject obj = Store.get(type.getName(), pk);
            if (obj != null) {
                out.add(obj);
            }
        }
        return out.toArray(new DynamicObject[0]);
    }

    /** The first object that matches, or null. */
    public static DynamicObject loadSingle(String formId, String selectProperties, QFilter[] filters) {
        List<DynamicObject> found = Store.find(formId, filters);
        return found.isEmpty() ? null : found.get(0);
    }

    public static DynamicObject loadSingle(String formId, QFilter[] filters) {
        return loadSingle(formId, null, filters);
    }
}
