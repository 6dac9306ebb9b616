/*
 * Gives the availability of a label or scheme as an int key, 1 for available, with a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Availability of a label or scheme.
 */
public enum EnableEnum {
    AVAIL(1, "可用");

    private final int key;
    private final String name;

    EnableEnum(int key, String name) {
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
