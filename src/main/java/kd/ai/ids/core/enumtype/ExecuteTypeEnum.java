/*
 * Records how a task was started: key 0 for a scheduled run, key 1 for a manual one.
 */
package kd.ai.ids.core.enumtype;

/**
 * How a task was started.
 */
public enum ExecuteTypeEnum {
    /**
     * The key is the int that is stored; the order of the constants plays no part in it.
     */
    CRONTAB(0, "定时执行"),
    MANUAL(1, "手动执行");

    private final int key;
    private final String name;

    ExecuteTypeEnum(int key, String name) {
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
