/*
 * Maps a bill's status to a string id and a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Status of a bill.
 */
public enum BillStatusEnum {
    /**
     * The ids are the strings "0" and "1"; compare them as strings.
     */
    STAGING("0", "暂存"),
    AUDITED("1", "已审核");

    private final String id;
    private final String name;

    BillStatusEnum(String id, String name) {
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
