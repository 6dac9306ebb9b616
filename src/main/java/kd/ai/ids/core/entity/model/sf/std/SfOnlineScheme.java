/*
 * Holds the runtime record of one forecast scheme as a plain mutable bean: ids, name, a config
 * string with its tag, status and enable flags kept as strings, and creator and modifier ids with
 * timestamps. It has only getters and setters, with no validation or other logic.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.Date;

/**
 * 预测方案运行时
 *
 */
public class SfOnlineScheme {

    /**
     * Boxed types let each field stay null when unset, unlike the int fields in SchemeConfig,
     * which default to 0.
     */
    private Long fid;

    private String fname;

    private Integer fschemeid;

    /**
     * Kept as raw text; nothing here parses it or checks it against fconfigTag.
     */
    private String fconfig;

    private String fconfigTag;

    /**
     * Status and the enable flag are free strings; no allowed values are enforced here.
     */
    private String fstatus;

    private String fenable;

    private Long fcreatorid;

    private Long fmodifierid;

    /**
     * The setter stores the caller's Date as is and the getter returns that same mutable object.
     */
    private Date fcreatetime;

    private Date fmodifytime;

    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public Integer getFschemeid() {
        return fschemeid;
    }

    public void setFschemeid(Integer fschemeid) {
        this.fschemeid = fschemeid;
    }

    public String getFconfig() {
        return fconfig;
    }

    public void setFconfig(String fconfig) {
        this.fconfig = fconfig;
    }

    public String getFconfigTag() {
        return fconfigTag;
    }

    public void setFconfigTag(String fconfigTag) {
        this.fconfigTag = fconfigTag;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFenable() {
        return fenable;
    }

    public void setFenable(String fenable) {
        this.fenable = fenable;
    }

    public Long getFcreatorid() {
        return fcreatorid;
    }

    public void setFcreatorid(Long fcreatorid) {
        this.fcreatorid = fcreatorid;
    }

    public Long getFmodifierid() {
        return fmodifierid;
    }

    public void setFmodifierid(Long fmodifierid) {
        this.fmodifierid = fmodifierid;
    }

    public Date getFcreatetime() {
        return fcreatetime;
    }

    public void setFcreatetime(Date fcreatetime) {
        this.fcreatetime = fcreatetime;
    }

    public Date getFmodifytime() {
        return fmodifytime;
    }

    public void setFmodifytime(Date fmodifytime) {
        this.fmodifytime = fmodifytime;
    }
}
