package kd.ai.ids.core.enumtype;

/**
 * Interval unit of a task; TaskUtils reads codes 1 to 6 (minute to custom) as raw numbers.
 */
public enum ExecuteIntervalUnitEnum {
    NONE(0, "无"),
    CRON(7, "Cron表达式");

    private final int key;
    private final String name;

    ExecuteIntervalUnitEnum(int key, String name) {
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
