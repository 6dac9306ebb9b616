/*
 * Describes one scheme template by id and name, with its lists of Fdim and Fvaluetype entries and
 * a default flag; Fdatasources holds these in its template list.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.List;

public class Fschemetemplate {
    private String fid;
    private String fname;
    private List<Fdim> fdim;
    private List<Fvaluetype> fvaluetype;
    /**
     * A primitive boolean, so an unset flag is false, while the two lists stay null until set.
     */
    private boolean fisdefault;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFname() {
        return fname;
    }

    public void setFdim(List<Fdim> fdim) {
        this.fdim = fdim;
    }

    public List<Fdim> getFdim() {
        return fdim;
    }

    public void setFvaluetype(List<Fvaluetype> fvaluetype) {
        this.fvaluetype = fvaluetype;
    }

    public List<Fvaluetype> getFvaluetype() {
        return fvaluetype;
    }

    public void setFisdefault(boolean fisdefault) {
        this.fisdefault = fisdefault;
    }

    public boolean getFisdefault() {
        return fisdefault;
    }
}
