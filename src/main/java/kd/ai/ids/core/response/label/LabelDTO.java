/*
 * Plain bean carrying only the key of one label.
 */
package kd.ai.ids.core.response.label;

/**
 * One label.
 */
public class LabelDTO {
    private String labelKey;

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }
}
