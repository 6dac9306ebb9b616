/*
 * Maps a bill's enable flag to a string id and a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Enable flag of a bill.
 */
public enum BillEnableEnum {
    /**
     * The id is the string "1" or "0", so compare it as a string, not as a number.
     */
    ENABLE("1", "启用"),
    DISABLE("0", "禁用");

    private final String id;
    private final String name;

    BillEnableEnum(String id, String name) {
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
