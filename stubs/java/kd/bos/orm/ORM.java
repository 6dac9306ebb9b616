// Stand-in for the host platform (kd.bos): counts rows of the business data store.
package kd.bos.orm;

import kd.bos.orm.query.QFilter;
import standin.data.Store;

public class ORM {

    public static ORM create() {
        return new ORM();
    }

    /** The number of rows a query of those fields with those filters gives (one per entry row when a field is in an entry). */
    public int count(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        return Store.count(entityName, Store.split(selectFields), filters);
    }
}
