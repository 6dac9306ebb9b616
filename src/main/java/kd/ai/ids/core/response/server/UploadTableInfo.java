/*
 * Describes one uploaded table: its name, a Chinese-language name, a temporary name and its list
 * of fields.
 */
package kd.ai.ids.core.response.server;

import java.util.List;

/**
 * Uploaded table with its fields.
 */
public class UploadTableInfo {
    private String tableName;
    private String tableNameCn;
    private String tempTableName;
    /**
     * One UploadFieldInfo per column; the list is stored as given and may be null until set.
     */
    private List<UploadFieldInfo> fields;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableNameCn() {
        return tableNameCn;
    }

    public void setTableNameCn(String tableNameCn) {
        this.tableNameCn = tableNameCn;
    }

    public String getTempTableName() {
        return tempTableName;
    }

    public void setTempTableName(String tempTableName) {
        this.tempTableName = tempTableName;
    }

    public List<UploadFieldInfo> getFields() {
        return fields;
    }

    public void setFields(List<UploadFieldInfo> fields) {
        this.fields = fields;
    }
}
