/*
 * Gives a label type as a string key with a display name; "source" is the only type listed.
 */
package kd.ai.ids.core.enumtype;

/**
 * Type of a label.
 */
public enum LabelTypeEnum {
    SOURCE("source", "来源");

    private final String key;
    private final String name;

    LabelTypeEnum(String key, String name) {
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
