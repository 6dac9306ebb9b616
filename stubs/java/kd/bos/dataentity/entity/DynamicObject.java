// Stand-in for the host platform (kd.bos): a business object whose properties follow its type's metadata.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import standin.data.EntryProp;
import standin.data.Store;
import standin.data.Values;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Object[] values;

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        this.values = new Object[type.getProperties().size()];
        for (DynamicProperty p : type.getProperties()) {
            values[p.getOrdinal()] = Values.initial(p, this);
        }
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object getPkValue() {
        DynamicProperty pk = type.getPrimaryKeyProperty();
        return pk == null ? null : values[pk.getOrdinal()];
    }

    /** A base-data field reads back as the object it points at (null when that object is not stored). */
    public Object get(int index) {
        DynamicProperty p = type.getProperties().get(index);
        Object v = values[index];
        if (p instanceof BasedataProp && v != null && !(v instanceof DynamicObject)) {
            return Store.get(((BasedataProp) p).getBaseEntityId(), v);
        }
        return v;
    }

    public Object get(String name) {
        return get(property(name).getOrdinal());
    }

    /** A base-data field takes the id or the object; an entry takes a collection, whose rows replace its own. */
    public void set(String name, Object value) {
        DynamicProperty p = property(name);
        if (p instanceof EntryProp) {
            DynamicObjectCollection rows = (DynamicObjectCollection) values[p.getOrdinal()];
            if (value != rows) {
                rows.clear();
                if (value != null) {
                    rows.addAll((DynamicObjectCollection) value);
                }
            }
            return;
        }
        values[p.getOrdinal()] = Values.convert(p, value);
    }

    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : String.valueOf(Values.plain(v));
    }

    public boolean getBoolean(String name) {
        return Values.bool(get(name));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public BigDecimal getBigDecimal(String name) {
        return getBigDecimal(name, false);
    }

    /** With zeroIfNull, an empty value reads as zero. */
    public BigDecimal getBigDecimal(String name, boolean zeroIfNull) {
        Object v = get(name);
        return v == null ? (zeroIfNull ? BigDecimal.ZERO : null) : Values.decimal(v);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObject getDynamicObject(int index) {
        return (DynamicObject) get(index);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        DynamicProperty p = property(name);
        if (!(p instanceof EntryProp)) {
            throw new IllegalArgumentException(name + " of " + type.getName() + " is not an entry");
        }
        return (DynamicObjectCollection) values[p.getOrdinal()];
    }

    /** The stored value, a base-data field as its id. */
    public Object getRaw(int index) {
        return values[index];
    }

    public void setRaw(int index, Object value) {
        values[index] = value;
    }

    private DynamicProperty property(String name) {
        DynamicProperty p = type.getProperty(name);
        if (p == null) {
            throw new IllegalArgumentException("unknown field '" + name + "' of " + type.getName());
        }
        return p;
    }
}
