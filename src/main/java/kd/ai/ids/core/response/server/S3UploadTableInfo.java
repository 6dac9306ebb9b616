/*
 * Plain bean pairing one table name with its upload uuid; UploadInfo keeps a list of these, one
 * per table.
 */
package kd.ai.ids.core.response.server;

/**
 * Upload uuid of one table.
 */
public class S3UploadTableInfo {
    private String tableName;
    private String uuid;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
