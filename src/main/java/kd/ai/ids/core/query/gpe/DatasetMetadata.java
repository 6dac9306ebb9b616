/*
 * Wraps the list of column descriptions for a dataset, storing and returning the same list object
 * it was given.
 */
package kd.ai.ids.core.query.gpe;

import java.util.List;

public class DatasetMetadata {

    List<DatasetField> fieldList;

    public List<DatasetField> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<DatasetField> fieldList) {
        this.fieldList = fieldList;
    }

}
