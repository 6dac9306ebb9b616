/*
 * Lists the indicator rows of a sales plan entry by lower-case column id, each with a display
 * name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Indicator rows of a sales plan entry.
 */
public enum SalesplanIndicatorEnum {
    /**
     * The id doubles as the indicator's column key, so renaming it changes which column is
     * matched.
     */
    FFILLQTY("ffillqty", "填报数量"),
    FPREAMOUNT("fpreamount", "预测金额"),
    FFILLAMOUNT("ffillamount", "填报金额");

    private final String id;
    private final String name;

    SalesplanIndicatorEnum(String id, String name) {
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
