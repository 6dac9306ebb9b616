package kd.ai.ids.core.enumtype;

/**
 * Retention of model results; any other value is a number of days.
 */
public enum RetentionPeriodEnum {
    ALL(0, "全部保留"),
    ONE(1, "只保留一期");

    private final int key;
    private final String name;

    RetentionPeriodEnum(int key, String name) {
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
