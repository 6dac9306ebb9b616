/*
 * Wraps the ordered list of column details that make up an exported file's layout.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * Column layout of an exported result file.
 */
public class ResultExportMetadata {
    /**
     * List order is the file's column order.
     */
    private List<ColumnDetail> columnDetails;

    public List<ColumnDetail> getColumnDetails() {
        return columnDetails;
    }

    public void setColumnDetails(List<ColumnDetail> columnDetails) {
        this.columnDetails = columnDetails;
    }
}
