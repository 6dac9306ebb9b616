/*
 * Describes one type entry: an id and a name, fentityid, forgfuncid and fstandardentityid as plain
 * strings, a list of value type ids, a list of Freferfield entries, and default and group flags.
 * All members are plain accessors. The lists are stored and returned by reference and are null
 * until set.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.List;

public class Ftype {
    private String fid;
    private String fname;
    private String fentityid;
    private String forgfuncid;
    /**
     * Both flags are primitive booleans that read false when unset; fisdefault has a get-style
     * getter and fisgroup an is-style one, so callers must use the differing names.
     */
    private boolean fisdefault;
    private boolean fisgroup;
    private String fstandardentityid;
    /**
     * Holds the ids as strings only; nothing here resolves them.
     */
    private List<String> fvaluetypeid;
    private List<Freferfield> freferfield;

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

    public void setFentityid(String fentityid) {
        this.fentityid = fentityid;
    }

    public String getFentityid() {
        return fentityid;
    }

    public void setForgfuncid(String forgfuncid) {
        this.forgfuncid = forgfuncid;
    }

    public String getForgfuncid() {
        return forgfuncid;
    }

    public void setFisdefault(boolean fisdefault) {
        this.fisdefault = fisdefault;
    }

    public boolean getFisdefault() {
        return fisdefault;
    }

    public boolean isFisgroup() {
        return fisgroup;
    }

    public void setFisgroup(boolean fisgroup) {
        this.fisgroup = fisgroup;
    }

    public String getFstandardentityid() {
        return fstandardentityid;
    }

    public void setFstandardentityid(String fstandardentityid) {
        this.fstandardentityid = fstandardentityid;
    }

    public List<String> getFvaluetypeid() {
        return fvaluetypeid;
    }

    public void setFvaluetypeid(List<String> fvaluetypeid) {
        this.fvaluetypeid = fvaluetypeid;
    }

    public List<Freferfield> getFreferfield() {
        return freferfield;
    }

    public void setFreferfield(List<Freferfield> freferfield) {
        this.freferfield = freferfield;
    }
}
