/*
 * Describes how to read a delimited dataset: the separator string, whether the first line holds
 * column names, and the column metadata.
 */
package kd.ai.ids.core.query.gpe;

public class DatasetMetadataQuery {

    private String splitchar;
    /**
     * Boxed, so an unset flag is null, which is distinct from false.
     */
    private Boolean firstLineColName;
    private DatasetMetadata metadata;

    public String getSplitchar() {
        return splitchar;
    }

    public void setSplitchar(String splitchar) {
        this.splitchar = splitchar;
    }

    public Boolean getFirstLineColName() {
        return firstLineColName;
    }

    public void setFirstLineColName(Boolean firstLineColName) {
        this.firstLineColName = firstLineColName;
    }

    public DatasetMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(DatasetMetadata metadata) {
        this.metadata = metadata;
    }

}
