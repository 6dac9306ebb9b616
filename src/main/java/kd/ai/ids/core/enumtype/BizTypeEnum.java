package kd.ai.ids.core.enumtype;

/**
 * Kind of object a label is attached to.
 */
public enum BizTypeEnum {
    TENANT("tenant", "租户");

    private final String key;
    private final String name;

    BizTypeEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
