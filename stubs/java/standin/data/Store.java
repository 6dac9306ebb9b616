// Stand-in for the host platform (kd.bos): the in-memory business data behind the service helpers.
package standin.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

/**
 * Objects are kept per form under their id, as copies whose base-data fields hold ids. A query flattens each
 * head into one row per entry (and sub-entry) row when a selected or filtered name reaches into that entry,
 * as an SQL left join would; names are "field", "entry.field" and "basedata.field".
 */
public final class Store {

    private static final Map<String, Map<Long, DynamicObject>> FORMS = new HashMap<>();
    private static final Map<String, Integer> NUMBERS = new HashMap<>();

    private Store() {
    }

    /** Forgets every stored object, bill-number counter and cached data set. */
    public static synchronized void reset() {
        FORMS.clear();
        NUMBERS.clear();
        DataSets.clear();
    }

    /** Stores a copy of a form's head object; the object and its entry rows get an id where they have none. */
    public static synchronized void save(DynamicObject obj) {
        if (!(obj.getDataEntityType() instanceof MainEntityType)) {
            throw new IllegalArgumentException("not a form's head object: " + obj.getDataEntityType().getName());
        }
        assignIds(obj);
        rows(obj.getDataEntityType().getName()).put(key(obj.getPkValue()), copy(obj));
    }

    /** A copy of the stored object with that id, or null. */
    public static synchronized DynamicObject get(String formId, Object pk) {
        Schemas.require(formId);
        DynamicObject obj = pk == null ? null : rows(formId).get(key(pk));
        return obj == null ? null : copy(obj);
    }

    /** Copies of the heads with at least one flat row that matches the filters. */
    public static synchronized List<DynamicObject> find(String formId, QFilter[] filters) {
        List<DynamicObject> out = new ArrayList<>();
        for (DynamicObject head : heads(formId, filters)) {
            out.add(copy(head));
        }
        return out;
    }

    public static synchronized int delete(String formId, QFilter[] filters) {
        Set<DynamicObject> heads = heads(formId, filters);
        for (DynamicObject head : heads) {
            rows(formId).remove(key(head.getPkValue()));
        }
        return heads.size();
    }

    /** The values of the names in every matching flat row, sorted by orderBy ("a, b desc"), at most top rows if top > 0. */
    public static synchronized List<Object[]> query(String formId, List<String> names, QFilter[] filters, String orderBy, int top) {
        List<String[]> order = new ArrayList<>();
        List<String> reached = new ArrayList<>(names);
        for (String item : split(orderBy)) {
            String[] parts = item.split("\\s+");
            order.add(new String[]{parts[0], parts.length > 1 ? parts[1] : "asc"});
            reached.add(parts[0]);
        }
        MainEntityType main = Schemas.require(formId);
        List<EntityType> chain = chain(main, reached, filters);
        List<DynamicObject[]> flat = flat(main, chain, filters);
        if (!order.isEmpty()) {
            Collections.sort(flat, (a, b) -> {
                for (String[] o : order) {
                    int c = Values.compare(resolve(main, chain, a, o[0]), resolve(main, chain, b, o[0]));
                    if (c != 0) {
                        return "desc".equalsIgnoreCase(o[1]) ? -c : c;
                    }
                }
                return 0;
            });
        }
        List<Object[]> out = new ArrayList<>();
        for (DynamicObject[] row : flat) {
            if (top > 0 && out.size() >= top) {
                break;
            }
            Object[] values = new Object[names.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = resolve(main, chain, row, names.get(i));
            }
            out.add(values);
        }
        return out;
    }

    /** The number of matching flat rows for the selected names. */
    public static synchronized int count(String formId, List<String> names, QFilter[] filters) {
        MainEntityType main = Schemas.require(formId);
        return flat(main, chain(main, names, filters), filters).size();
    }

    /** The next bill-number counter of a form: 1, 2, ... */
    public static synchronized int nextNumber(String formId) {
        return NUMBERS.merge(formId, 1, Integer::sum);
    }

    /** The names of a select list "a, b.c". */
    public static List<String> split(String select) {
        List<String> names = new ArrayList<>();
        if (select != null) {
            for (String name : select.split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    private static Set<DynamicObject> heads(String formId, QFilter[] filters) {
        MainEntityType main = Schemas.require(formId);
        Set<DynamicObject> heads = new LinkedHashSet<>();
        for (DynamicObject[] row : flat(main, chain(main, new ArrayList<>(), filters), filters)) {
            heads.add(row[0]);
        }
        return heads;
    }

    /** The head and the entries down to the deepest entity any name reaches. */
    private static List<EntityType> chain(MainEntityType main, List<String> names, QFilter[] filters) {
        List<String> all = new ArrayList<>(names);
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null) {
                    filter.properties(all);
                }
            }
        }
        EntityType deepest = main;
        for (String name : all) {
            EntityType entity = name != null && name.contains(".") ? main.getAllEntities().get(name.split("\\.")[0]) : null;
            if (entity == null || isAncestor(entity, deepest)) {
                continue;
            }
            if (!isAncestor(deepest, entity)) {
                throw new IllegalArgumentException(entity.getName() + " and " + deepest.getName() + " are not on one path");
            }
            deepest = entity;
        }
        LinkedList<EntityType> chain = new LinkedList<>();
        for (EntityType t = deepest; t != null; t = t.getParent()) {
            chain.addFirst(t);
        }
        return chain;
    }

    private static boolean isAncestor(EntityType a, EntityType b) {
        for (EntityType t = b; t != null; t = t.getParent()) {
            if (t == a) {
                return true;
            }
        }
        return false;
    }

    private static List<DynamicObject[]> flat(MainEntityType main, List<EntityType> chain, QFilter[] filters) {
        List<DynamicObject[]> out = new ArrayList<>();
        for (DynamicObject head : rows(main.getName()).values()) {
            List<DynamicObject[]> rows = new ArrayList<>();
            rows.add(new DynamicObject[chain.size()]);
            rows.get(0)[0] = head;
            for (int i = 1; i < chain.size(); i++) {
                List<DynamicObject[]> next = new ArrayList<>();
                for (DynamicObject[] row : rows) {
                    List<DynamicObject> children = row[i - 1] == null ? Collections.<DynamicObject>emptyList()
                            : row[i - 1].getDynamicObjectCollection(chain.get(i).getName());
                    if (children.isEmpty()) {
                        next.add(row);
                    }
                    for (DynamicObject child : children) {
                        DynamicObject[] joined = row.clone();
                        joined[i] = child;
                        next.add(joined);
                    }
                }
                rows = next;
            }
            for (DynamicObject[] row : rows) {
                boolean match = true;
                for (int f = 0; filters != null && f < filters.length; f++) {
                    match &= filters[f] == null || filters[f].test(name -> resolve(main, chain, row, name));
                }
                if (match) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** The value a name reaches in a flat row; a base-data field gives its id. */
    private static Object resolve(MainEntityType main, List<EntityType> chain, DynamicObject[] row, String name) {
        String[] parts = (name == null ? "" : name).split("\\.", -1);
        int i = 0;
        DynamicObject obj = row[0];
        for (int k = 1; k < chain.size(); k++) {
            if (parts.length > 1 && chain.get(k).getName().equals(parts[0])) {
                obj = row[k];
                i = 1;
            }
        }
        for (; obj != null; i++) {
            DynamicProperty p = obj.getDynamicObjectType().getProperty(parts[i]);
            if (p == null || p instanceof EntryProp) {
                throw new IllegalArgumentException("unknown field '" + name + "' of " + main.getName());
            }
            if (i == parts.length - 1) {
                return Values.plain(obj.getRaw(p.getOrdinal()));
            }
            if (!(p instanceof BasedataProp)) {
                throw new IllegalArgumentException("'" + parts[i] + "' of " + name + " is not a base-data field");
            }
            obj = obj.getDynamicObject(parts[i]);
        }
        return null;
    }

    private static Map<Long, DynamicObject> rows(String formId) {
        return FORMS.computeIfAbsent(formId, k -> new LinkedHashMap<>());
    }

    private static Long key(Object pk) {
        return Values.decimal(Values.plain(pk)).longValue();
    }

    private static void assignIds(DynamicObject obj) {
        DynamicObjectType type = obj.getDynamicObjectType();
        Object pk = obj.getPkValue();
        if (pk == null || Values.decimal(pk).signum() == 0) {
            obj.setRaw(type.getPrimaryKeyProperty().getOrdinal(), ID.genLongId());
        }
        for (DynamicProperty p : type.getProperties()) {
            if (p instanceof EntryProp) {
                for (DynamicObject row : (DynamicObjectCollection) obj.getRaw(p.getOrdinal())) {
                    assignIds(row);
                }
            }
        }
    }

    /** A deep copy whose base-data fields hold ids. */
    private static DynamicObject copy(DynamicObject obj) {
        DynamicObject copy = new DynamicObject(obj.getDynamicObjectType());
        for (DynamicProperty p : obj.getDynamicObjectType().getProperties()) {
            Object v = obj.getRaw(p.getOrdinal());
            if (p instanceof EntryProp) {
                DynamicObjectCollection rows = (DynamicObjectCollection) copy.getRaw(p.getOrdinal());
                for (DynamicObject row : (DynamicObjectCollection) v) {
                    rows.add(copy(row));
                }
            } else {
                copy.setRaw(p.getOrdinal(), v instanceof Date ? new Date(((Date) v).getTime()) : Values.plain(v));
            }
        }
        return copy;
    }
}
