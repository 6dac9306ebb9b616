/*
 * Plain holder for one template value type, keyed by fid with an fname beside it.
 */
package kd.ai.ids.core.entity.model.sf.std;

/**
 * Value type of a scheme template.
 */
public class Fvaluetype {
    private String fid;
    private String fname;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
