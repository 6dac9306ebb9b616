/*
 * Lists the three forecast dimensions, each with a lower-case string id and a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Dimension of a forecast scheme.
 */
public enum DimEnum {
    /**
     * The id is what gets stored or compared; the name is only for display.
     */
    ORG("org", "组织"),
    CUST("cust", "客户"),
    PRODUCT("product", "产品");

    private final String id;
    private final String name;

    DimEnum(String id, String name) {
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
