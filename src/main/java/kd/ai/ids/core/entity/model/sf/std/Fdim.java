/*
 * Holds one template dimension by its fid together with the list of its types.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.List;

/**
 * Dimension of a scheme template with its types.
 */
public class Fdim {
    private String fid;
    /**
     * Null when no types were sent.
     */
    private List<Ftype> ftype;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<Ftype> getFtype() {
        return ftype;
    }

    public void setFtype(List<Ftype> ftype) {
        this.ftype = ftype;
    }
}
