/*
 * Groups labels under one label type: labelType names the type and labelDTOList holds one LabelDTO
 * per label, each carrying only its key.
 */
package kd.ai.ids.core.response.label;

import java.util.List;

/**
 * Labels of one label type.
 */
public class LabelTypeDTO {
    private String labelType;
    private List<LabelDTO> labelDTOList;

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public List<LabelDTO> getLabelDTOList() {
        return labelDTOList;
    }

    public void setLabelDTOList(List<LabelDTO> labelDTOList) {
        this.labelDTOList = labelDTOList;
    }
}
