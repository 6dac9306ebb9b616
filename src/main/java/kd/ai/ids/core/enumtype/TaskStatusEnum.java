/*
 * Gives the int key 0 for a stopped server task, with a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Status of a server task.
 */
public enum TaskStatusEnum {
    DISABLE(0, "停用");

    private final int key;
    private final String name;

    TaskStatusEnum(int key, String name) {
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
