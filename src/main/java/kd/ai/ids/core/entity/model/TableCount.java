/*
 * Totals for one uploaded table, keyed by database and table name, with the file path, the logged
 * row count and a failure flag.
 */
package kd.ai.ids.core.entity.model;

/**
 * Rows and files uploaded for one table.
 */
public class TableCount {
    private String dbName;
    private String tblName;
    private String filePath;
    /**
     * A long, so large row counts do not overflow.
     */
    private long logCount;
    /** A page of the table failed to upload. */
    private boolean failed;

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getTblName() {
        return tblName;
    }

    public void setTblName(String tblName) {
        this.tblName = tblName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLogCount() {
        return logCount;
    }

    public void setLogCount(long logCount) {
        this.logCount = logCount;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
