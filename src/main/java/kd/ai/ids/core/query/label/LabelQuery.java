/*
 * Plain bean for saving one label: its key, name, type and an enable flag, stored unchanged.
 */
package kd.ai.ids.core.query.label;

/**
 * Request body that saves a label.
 */
public class LabelQuery {
    private String labelKey;
    private String labelName;
    /**
     * An int flag rather than a boolean; it reads 0 until set and no range is enforced here.
     */
    private int enable;
    private String labelType;

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }
}
