/*
 * Request body that opens the log of one table within an execution. It ties the table to its
 * parent run through the nested ExecuteLog, names the entity and the table, and carries the row
 * count, the upload mode, the increment bounds, the compressed size and the file path. All members
 * are plain getters and setters, so the body is filled field by field before it is sent.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * Request body that opens the log of one table within an execution.
 */
public class InitExecuteDetailLogQuery {
    /**
     * Only the nested log's id is present in ExecuteLog, so the parent run is identified by that
     * id.
     */
    private ExecuteLog executeLog;
    private String entityId;
    private String entityName;
    private String tableName;
    /**
     * A long, so large tables do not overflow the count.
     */
    private long totalCount;
    /**
     * Primitive, so it defaults to 0, the key of a full upload in UploadTypeEnum.
     */
    private int uploadType;
    /**
     * Passed as text, like the minimum bound below.
     */
    private String incrementCondition;
    /**
     * A long, counted separately from totalCount above.
     */
    private long compressDataSize;
    /**
     * The lower bound of the increment, kept as text beside the condition above.
     */
    private String minIncrementCondition;
    private String filePath;

    public ExecuteLog getExecuteLog() {
        return executeLog;
    }

    public void setExecuteLog(ExecuteLog executeLog) {
        this.executeLog = executeLog;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementCondition() {
        return incrementCondition;
    }

    public void setIncrementCondition(String incrementCondition) {
        this.incrementCondition = incrementCondition;
    }

    public long getCompressDataSize() {
        return compressDataSize;
    }

    public void setCompressDataSize(long compressDataSize) {
        this.compressDataSize = compressDataSize;
    }

    public String getMinIncrementCondition() {
        return minIncrementCondition;
    }

    public void setMinIncrementCondition(String minIncrementCondition) {
        this.minIncrementCondition = minIncrementCondition;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
