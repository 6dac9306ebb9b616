/*
 * Describes one node of a lineage graph, keyed by sub-service id, app version id and uniqueId. It
 * holds the table name, comment and type, a node type, and fastjson JSONArray members for columns,
 * dependencies, tags, fqn and tag configuration. It has no logic of its own: every member is a
 * plain getter and setter, and all fields start null.
 */
package kd.ai.ids.core.entity.model.sf.std;

import com.alibaba.fastjson.JSONArray;

public class LineageGraphDTO {
    private String subServiceId;
    private String appVersionId;
    private String uniqueId;
    private String tblName;
    private String tblComment;
    /**
     * The JSONArray members have no fixed element type, so readers must cast or convert each
     * element themselves; the getters return the stored array itself, so changes made through a
     * returned array show up in this object.
     */
    private JSONArray tblColumns;
    /**
     * tblType and nodeType are free strings with no check against a fixed set of values.
     */
    private String tblType;
    private String nodeType;
    private JSONArray dependsOn;
    private JSONArray tags;
    private JSONArray fqn;
    private JSONArray tagsConfig;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTblName() {
        return tblName;
    }

    public void setTblName(String tblName) {
        this.tblName = tblName;
    }

    public String getTblComment() {
        return tblComment;
    }

    public void setTblComment(String tblComment) {
        this.tblComment = tblComment;
    }

    public JSONArray getTblColumns() {
        return tblColumns;
    }

    public void setTblColumns(JSONArray tblColumns) {
        this.tblColumns = tblColumns;
    }

    public String getTblType() {
        return tblType;
    }

    public void setTblType(String tblType) {
        this.tblType = tblType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public JSONArray getDependsOn() {
        return dependsOn;
    }

    public void setDependsOn(JSONArray dependsOn) {
        this.dependsOn = dependsOn;
    }

    public JSONArray getTags() {
        return tags;
    }

    public void setTags(JSONArray tags) {
        this.tags = tags;
    }

    public JSONArray getFqn() {
        return fqn;
    }

    public void setFqn(JSONArray fqn) {
        this.fqn = fqn;
    }

    public JSONArray getTagsConfig() {
        return tagsConfig;
    }

    public void setTagsConfig(JSONArray tagsConfig) {
        this.tagsConfig = tagsConfig;
    }
}
