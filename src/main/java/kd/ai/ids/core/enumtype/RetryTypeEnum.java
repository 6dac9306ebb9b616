/*
 * Marks a run as normal (key 0) or as a retry (key 1), each with a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Whether a run is a retry.
 */
public enum RetryTypeEnum {
    /**
     * The int key, not the ordinal, is the value to store or compare.
     */
    NORMAL(0, "正常"),
    RETRY(1, "重试");

    private final int key;
    private final String name;

    RetryTypeEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
