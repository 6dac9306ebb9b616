package kd.ai.ids.core.enumtype;

/**
 * Form of a data row: an algo Row or a JSONObject.
 */
public enum RowDataTypeEnum {
    ROW("ROW", "行"),
    JSONOBJECT("JSONOBJECT", "JSON对象");

    private final String key;
    private final String name;

    RowDataTypeEnum(String key, String name) {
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
