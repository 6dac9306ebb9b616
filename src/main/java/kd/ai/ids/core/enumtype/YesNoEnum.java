/*
 * Maps yes to 1 and no to 0, and offers each key both as an int and as a string.
 */
package kd.ai.ids.core.enumtype;

/**
 * Yes/no flag.
 */
public enum YesNoEnum {
    YES(1, "是"),
    NO(0, "否");

    private final int key;
    private final String name;

    YesNoEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    /**
     * Gives "1" or "0" for places that store the flag as text.
     */
    public String getKeyStr() {
        return String.valueOf(key);
    }

    public String getName() {
        return name;
    }
}
