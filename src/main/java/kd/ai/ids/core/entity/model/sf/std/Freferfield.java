/*
 * Plain holder for a reference field of a type: fid, fname and the id of the entity it refers to.
 */
package kd.ai.ids.core.entity.model.sf.std;

/**
 * Reference field of a type.
 */
public class Freferfield {
    private String fid;
    private String fname;
    /**
     * Entity id as a string.
     */
    private String fentityid;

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

    public String getFentityid() {
        return fentityid;
    }

    public void setFentityid(String fentityid) {
        this.fentityid = fentityid;
    }
}
