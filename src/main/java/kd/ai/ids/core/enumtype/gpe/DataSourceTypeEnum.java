/*
 * Names the two data-source kinds, an uploaded CSV file or a business object, with ids resolved by
 * fromKey.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum DataSourceTypeEnum {
    CSV("csv", "CSV"),
    BIZOBJ("bizobj", "业务对象");

    private final String id;

    private final String name;

    DataSourceTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses an exact, case-sensitive match, so "CSV" or null returns null and only "csv" gives CSV.
     */
    public static DataSourceTypeEnum fromKey(String key) {
        for (DataSourceTypeEnum e : DataSourceTypeEnum.values()) {
            if (e.getId().equals(key)) return e;
        }
        return null;
    }
}
