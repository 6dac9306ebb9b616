// Stand-in for the host platform (kd.bos): flat queries over the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.orm.query.QFilter;
import standin.data.Schemas;
import standin.data.Store;

public class QueryServiceHelper {

    /**
     * One row per head, or per entry row when a field is "entry.field"; each row holds the selected fields under
     * their selected names ("a.b" of a base-data field a gives field b of the object it points at). top &lt;= 0: all.
     */
    public static DynamicObjectCollection query(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys, int top) {
        List<String> names = Store.split(selectFields);
        DynamicObjectType rowType = new DynamicObjectType(entityName);
        for (String name : names) {
            rowType.addProperty(new DynamicProperty(name, null));
        }
        DynamicObjectCollection rows = new DynamicObjectCollection(rowType);
        for (Object[] values : Store.query(entityName, names, filters, orderBys, top)) {
            DynamicObject row = new DynamicObject(rowType);
            for (int i = 0; i < values.length; i++) {
                row.setRaw(i, values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys, int top) {
        return query(null, entityName, selectFields, filters, orderBys, top);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys) {
        return query(null, entityName, selectFields, filters, orderBys, 0);
    }

    /** The ids of the matching heads, each once, in orderBys order, at most limit of them if limit &gt; 0. */
    public static List<Object> queryPrimaryKeys(String algoKey, String entityName, QFilter[] filters, String orderBys, int limit) {
        List<String> names = new ArrayList<>();
        names.add(Schemas.PK);
        Set<Object> ids = new LinkedHashSet<>();
        for (Object[] values : Store.query(entityName, names, filters, orderBys, 0)) {
            if (limit > 0 && ids.size() >= limit) {
                break;
            }
            ids.add(values[0]);
        }
        return new ArrayList<>(ids);
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBys, int limit) {
        return queryPrimaryKeys(null, entityName, filters, orderBys, limit);
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !Store.find(entityName, filters).isEmpty();
    }
}
