/*
 * Plain holder for one time granularity of the app config, keyed by fid with an fname beside it.
 */
package kd.ai.ids.core.entity.model.sf.std;

/**
 * Time granularity of the app config.
 */
public class Ftimegranularity {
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
