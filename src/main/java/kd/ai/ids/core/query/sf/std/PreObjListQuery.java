/*
 * Carries a paged list request filtered by sub-application id, fschemeid and a list of
 * DimValuesDTO entries. current starts at 1, size at 20 and needRecord at TRUE, so an object built
 * without setters asks for the first 20 rows with needRecord on.
 */
package kd.ai.ids.core.query.sf.std;

import java.util.List;

public class PreObjListQuery {


    private String subServiceId;

    private String fschemeid;

    private List<DimValuesDTO> fdimvaluesList;

    private Long current = 1L;

    private Long size = 20L;

    private Boolean needRecord = Boolean.TRUE;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFschemeid() {
        return fschemeid;
    }

    public void setFschemeid(String fschemeid) {
        this.fschemeid = fschemeid;
    }

    public List<DimValuesDTO> getFdimvaluesList() {
        return fdimvaluesList;
    }

    public void setFdimvaluesList(List<DimValuesDTO> fdimvaluesList) {
        this.fdimvaluesList = fdimvaluesList;
    }

    public Long getCurrent() {
        return current;
    }

    /**
     * Stores the value without checks; a null, zero or negative number replaces the default of 1
     * as is, and the same holds for setSize.
     */
    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Boolean getNeedRecord() {
        return needRecord;
    }

    /**
     * Setting null removes the TRUE default; the field is boxed, so the null is kept.
     */
    public void setNeedRecord(Boolean needRecord) {
        this.needRecord = needRecord;
    }

}
