/*
 * Lists client-side column properties (filter, sort, hyperlink, summary), each as a short id
 * paired with a display name.
 */
package kd.ai.ids.core.enumtype;

public enum ClientProperitesEnum {
    FILTER("filter", "是否支持过滤"),
    SORT("sort", "是否支持排序"),
    LN("ln", "显示为超链"),
    SUM("sum", "汇总方式");

    private final String id;

    private final String name;

    ClientProperitesEnum(String id, String name) {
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
