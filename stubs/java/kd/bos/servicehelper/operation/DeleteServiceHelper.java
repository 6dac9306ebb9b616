// Stand-in for the host platform (kd.bos): deletes business objects from the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import standin.data.Store;

public class DeleteServiceHelper {

    /** Deletes the matching objects and returns how many. */
    public static int delete(String entityName, QFilter[] filters) {
        return Store.delete(entityName, filters);
    }
}
