/*
 * Describes one list column: its id, name, control type, an optional baseEntityId, and flags for
 * ordering, filtering, summing and visibility. Unlike the other models here, it starts from
 * defaults rather than nulls.
 */
package kd.ai.ids.core.entity.model.sf.std;

import kd.ai.ids.core.enumtype.sf.std.CosmicControlType;

public class ListCol {
    private String id;
    private String name;
    /**
     * The defaults give a visible, filterable text-edit column with ordering and summing off. The
     * flags are boxed Booleans, so a setter given null replaces the default, and later unboxing
     * would then throw.
     */
    private Boolean allowOrder = Boolean.FALSE;
    // 是否允许过滤
    private Boolean allowFilter = Boolean.TRUE;
    private Boolean allowSum = Boolean.FALSE;
    // 控件类型
    private String controlType = CosmicControlType.TEXT_EDIT.getId();
    /**
     * Has no default and stays null unless set.
     */
    private String baseEntityId;
    private Boolean visible = Boolean.TRUE;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAllowOrder() {
        return allowOrder;
    }

    public void setAllowOrder(Boolean allowOrder) {
        this.allowOrder = allowOrder;
    }

    public Boolean getAllowFilter() {
        return allowFilter;
    }

    public void setAllowFilter(Boolean allowFilter) {
        this.allowFilter = allowFilter;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getAllowSum() {
        return allowSum;
    }

    public void setAllowSum(Boolean allowSum) {
        this.allowSum = allowSum;
    }
}
