/*
 * Groups label keys under one label type as a plain bean.
 */
package kd.ai.ids.core.query.label;

import java.util.List;

/**
 * Label keys of one label type.
 */
public class TypeLabelKeys {
    private String labelType;
    private List<String> labelKeyList;

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public List<String> getLabelKeyList() {
        return labelKeyList;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getLabelKeyList.
     */
    public void setLabelKeyList(List<String> labelKeyList) {
        this.labelKeyList = labelKeyList;
    }
}
