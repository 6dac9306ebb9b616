/*
 * Describes one data source by id and name, with the time fields it offers, the scheme templates
 * built on it, and a default flag.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.List;

public class Fdatasources {
    private String fid;
    private String fname;
    private List<Ftimefield> ftimefield;
    private List<Fschemetemplate> fschemetemplate;
    /**
     * A primitive boolean, so it reads false when the source data never set it; the getter is
     * named getFisdefault rather than isFisdefault, which bean introspection still accepts for a
     * boolean.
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

    public void setFtimefield(List<Ftimefield> ftimefield) {
        this.ftimefield = ftimefield;
    }

    public List<Ftimefield> getFtimefield() {
        return ftimefield;
    }

    public void setFschemetemplate(List<Fschemetemplate> fschemetemplate) {
        this.fschemetemplate = fschemetemplate;
    }

    public List<Fschemetemplate> getFschemetemplate() {
        return fschemetemplate;
    }

    public void setFisdefault(boolean fisdefault) {
        this.fisdefault = fisdefault;
    }

    public boolean getFisdefault() {
        return fisdefault;
    }
}
