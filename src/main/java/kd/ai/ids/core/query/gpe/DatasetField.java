/*
 * Describes one dataset column by display name, field key, role and type, all plain strings;
 * DatasetMetadata keeps a list of these.
 */
package kd.ai.ids.core.query.gpe;

public class DatasetField {

    private String displayName;

    private String fieldKey;

    private String fieldRole;

    /**
     * Held as a free string; nothing here limits it to a fixed set of types.
     */
    private String fieldType;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldRole() {
        return fieldRole;
    }

    public void setFieldRole(String fieldRole) {
        this.fieldRole = fieldRole;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

}
