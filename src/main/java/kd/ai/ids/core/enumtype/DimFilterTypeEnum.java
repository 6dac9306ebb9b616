/*
 * Names the two organization fields a dimension filter can use, giving each field's column id and
 * a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Organization field a dimension filter uses.
 */
public enum DimFilterTypeEnum {
    FINVORGID("finvorgid", "库存组织"),
    FSALEORGID("fsaleorgid", "销售组织");

    private final String id;
    private final String name;

    DimFilterTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
