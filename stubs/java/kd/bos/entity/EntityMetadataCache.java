// Stand-in for the host platform (kd.bos): form metadata, loaded once from the schema files on the classpath.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.data.Schemas;

public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    /** The form's main entity, or null when the form has no schema file (see standin.data.Schemas). */
    public static MainEntityType getDataEntityType(String formId) {
        return TYPES.computeIfAbsent(formId, Schemas::load);
    }
}
