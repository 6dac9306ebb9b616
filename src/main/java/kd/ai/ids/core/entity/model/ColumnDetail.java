package kd.ai.ids.core.entity.model;

/**
 * One column of an exported result file, in file order.
 */
public class ColumnDetail {
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
