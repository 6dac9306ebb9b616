/*
 * Plain carrier for the fields of one executed-scheme message, read and written through getters
 * and setters so a JSON mapper can turn it into the text placed under "params".
 */
package kd.ai.ids.core.entity.model;

/**
 * Message about an executed business scheme, sent as JSON text under "params" of the event and MQ body.
 */
public class BizAssociateSchemeMsg {
    /**
     * Boxed, so an id that was never set stays null instead of turning into 0.
     */
    private Long id;
    private String number;
    private String name;
    private String appid;
    private String bizobj;
    private String modeltypeid;
    private String resulttype;
    /**
     * Primitive, so an unset status reads and serializes as 0.
     */
    private int execstatus;
    /**
     * Held as raw text; nothing in this class parses or checks it.
     */
    private String customparams;
    /**
     * Kept as a string, so this class fixes no time format.
     */
    private String msgctime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBizobj() {
        return bizobj;
    }

    public void setBizobj(String bizobj) {
        this.bizobj = bizobj;
    }

    public String getModeltypeid() {
        return modeltypeid;
    }

    public void setModeltypeid(String modeltypeid) {
        this.modeltypeid = modeltypeid;
    }

    public String getResulttype() {
        return resulttype;
    }

    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public int getExecstatus() {
        return execstatus;
    }

    public void setExecstatus(int execstatus) {
        this.execstatus = execstatus;
    }

    public String getCustomparams() {
        return customparams;
    }

    public void setCustomparams(String customparams) {
        this.customparams = customparams;
    }

    public String getMsgctime() {
        return msgctime;
    }

    public void setMsgctime(String msgctime) {
        this.msgctime = msgctime;
    }
}
