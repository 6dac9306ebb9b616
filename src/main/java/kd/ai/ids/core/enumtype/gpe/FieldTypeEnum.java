/*
 * Lists the field data types, each with an id equal to its constant name, so Enum.valueOf on an id
 * also finds the constant.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum FieldTypeEnum {
    STRING("STRING", "文本"),
    INT("INT", "整数"),
    LONG("LONG", "长整数"),
    DECIMAL("DECIMAL", "小数"),
    BOOLEAN("BOOLEAN", "布尔"),
    DATE("DATE", "日期"),
    DATETIME("DATETIME", "日期时间");

    private final String id;

    private final String name;

    FieldTypeEnum(String id, String name) {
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
