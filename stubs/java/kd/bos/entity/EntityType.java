// Stand-in for the host platform (kd.bos): an entity (bill head, entry or sub-entry) of a form.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;

public class EntityType extends DynamicObjectType {

    private final String alias;
    private final EntityType parent;

    public EntityType(String name, String alias, EntityType parent) {
        super(name);
        this.alias = alias;
        this.parent = parent;
    }

    /** The table name. */
    public String getAlias() {
        return alias;
    }

    public EntityType getParent() {
        return parent;
    }

    public ISimpleProperty getPrimaryKey() {
        return (ISimpleProperty) getPrimaryKeyProperty();
    }

    /** The fields (not the primary key, not the entries), by name in schema order. */
    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (DynamicProperty p : getProperties()) {
            if (p != getPrimaryKeyProperty() && (p instanceof FieldProp || p instanceof BasedataProp)) {
                fields.put(p.getName(), p);
            }
        }
        return fields;
    }
}
