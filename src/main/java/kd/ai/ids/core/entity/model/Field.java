/*
 * Plain getter and setter holder for one catalog field, keeping the field's key apart from the
 * column name it is stored under.
 */
package kd.ai.ids.core.entity.model;

/**
 * Field of a catalog entity: key, display name, column name and type.
 */
public class Field {
    private String key;
    private String name;
    /**
     * The column name, which is a separate value from key above.
     */
    private String fieldName;
    private String fieldType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
