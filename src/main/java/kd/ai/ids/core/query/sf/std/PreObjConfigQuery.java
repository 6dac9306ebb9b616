/*
 * Carries a configuration request with the same sub-application id, fschemeid and fpreobjcode list
 * as the check request, plus an faction string and the id and name of the acting user. All six
 * fields start null and are filled through setters without validation, and the list is kept by
 * reference.
 */
package kd.ai.ids.core.query.sf.std;

import java.util.List;

public class PreObjConfigQuery {

    private String subServiceId;

    private String fschemeid;

    private List<String> fpreobjcodeList;

    private String faction;

    private String fuserid;

    private String fusername;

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

    public List<String> getFpreobjcodeList() {
        return fpreobjcodeList;
    }

    public void setFpreobjcodeList(List<String> fpreobjcodeList) {
        this.fpreobjcodeList = fpreobjcodeList;
    }

    public String getFaction() {
        return faction;
    }

    /**
     * faction is a free string; nothing here restricts it to a set of allowed values.
     */
    public void setFaction(String faction) {
        this.faction = faction;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

}
