/*
 * Describes one field of an uploaded table: its name, type, comment and a temporary name, all kept
 * as strings.
 */
package kd.ai.ids.core.response.server;

/**
 * Field of an uploaded table.
 */
public class UploadFieldInfo {
    private String comment;
    private String fieldName;
    private String fieldType;
    /**
     * Stored beside fieldName with no check that the two differ or correspond.
     */
    private String tempFieldName;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getTempFieldName() {
        return tempFieldName;
    }

    public void setTempFieldName(String tempFieldName) {
        this.tempFieldName = tempFieldName;
    }
}
