/*
 * Describes one column of an EntityTable: the field key and type, a comment, and the column name
 * in the table, all as plain strings.
 */
package kd.ai.ids.core.entity.model;

/**
 * Field of an EntityTable: key, type, comment and column name.
 */
public class TableField {
    /**
     * Field key, which is distinct from tableFieldName below.
     */
    private String fieldName;
    private String fieldType;
    private String comment;
    /**
     * Column name in the stored table.
     */
    private String tableFieldName;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTableFieldName() {
        return tableFieldName;
    }

    public void setTableFieldName(String tableFieldName) {
        this.tableFieldName = tableFieldName;
    }
}
