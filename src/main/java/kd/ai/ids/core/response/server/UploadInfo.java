/*
 * Bundles what an upload needs as a plain bean: raw JSON data, the database and model names, model
 * version and tenant ids, and one S3UploadTableInfo per table. Setters store values unchanged,
 * without copying the JSON or the list.
 */
package kd.ai.ids.core.response.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Upload parameters from the server: entity catalog, database and table uuids.
 */
public class UploadInfo {
    /**
     * Kept as a fastjson JSONObject, so its contents are read by key rather than mapped to typed
     * fields.
     */
    private JSONObject data;
    private String dbName;
    private String modelName;
    private String modelVersionId;
    private String tenantId;
    /**
     * One entry per table, each pairing a table name with its uuid; null until set.
     */
    private List<S3UploadTableInfo> tableInfoList;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<S3UploadTableInfo> getTableInfoList() {
        return tableInfoList;
    }

    public void setTableInfoList(List<S3UploadTableInfo> tableInfoList) {
        this.tableInfoList = tableInfoList;
    }
}
