// Stand-in for the host platform (kd.bos): the type of a DynamicObject, its properties in order.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicObjectType {

    private final String name;
    private final List<DynamicProperty> properties = new ArrayList<>();
    private final Map<String, DynamicProperty> byName = new HashMap<>();
    private DynamicProperty primaryKeyProperty;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addProperty(DynamicProperty property) {
        property.ordinal = properties.size();
        properties.add(property);
        byName.put(property.getName().toLowerCase(), property);
    }

    public void setPrimaryKeyProperty(DynamicProperty property) {
        addProperty(property);
        primaryKeyProperty = property;
    }

    public DynamicProperty getPrimaryKeyProperty() {
        return primaryKeyProperty;
    }

    public List<DynamicProperty> getProperties() {
        return properties;
    }

    /** The property of that name (case ignored), or null. */
    public DynamicProperty getProperty(String name) {
        return name == null ? null : byName.get(name.toLowerCase());
    }
}
