/*
 * Names the three roles a dataset field can take, each with an upper-case string id and a display
 * name.
 */
package kd.ai.ids.core.enumtype.gpe;

/**
 * Role of a dataset field.
 */
public enum FieldRoleEnum {
    DIM("DIM", "维度"),
    TIME("TIME", "时间"),
    METRIC("METRIC", "度量");

    private final String id;
    private final String name;

    FieldRoleEnum(String id, String name) {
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
