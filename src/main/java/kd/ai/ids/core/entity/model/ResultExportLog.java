/*
 * Carries the server's record of one result export as plain getter and setter fields: a status
 * code, a row count, file locations, a failure message and column metadata.
 */
package kd.ai.ids.core.entity.model;

/**
 * Server log of one result export: status, row count, file paths and column metadata.
 */
public class ResultExportLog {
    /**
     * Raw int code; no enum in this class limits its values.
     */
    private int executeStatus;
    /**
     * A long, so row counts beyond the int range still fit.
     */
    private long totalCount;
    /**
     * A single string even when there are several files; this class sets no separator.
     */
    private String filePaths;
    private String failMsg;
    /**
     * Held as text; ResultExportMetadata is the typed shape of the column layout.
     */
    private String metadata;

    public int getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(int executeStatus) {
        this.executeStatus = executeStatus;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
