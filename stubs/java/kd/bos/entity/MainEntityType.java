// Stand-in for the host platform (kd.bos): the main entity of a form, with all its entries.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainEntityType extends EntityType {

    private final Map<String, EntityType> allEntities = new LinkedHashMap<>();

    public MainEntityType(String name, String alias) {
        super(name, alias, null);
        allEntities.put(name, this);
    }

    /** The head and every entry and sub-entry, by name. */
    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }
}
