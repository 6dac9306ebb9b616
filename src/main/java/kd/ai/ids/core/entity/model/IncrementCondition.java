/*
 * Holds the field key and the last value of an incremental upload, both as strings, so the value
 * is carried as text whatever the field's own type is.
 */
package kd.ai.ids.core.entity.model;

/**
 * Field key and last value of an incremental upload.
 */
public class IncrementCondition {
    private String fieldKey;
    private String fieldValue;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
