/*
 * Lists the Prophet parameter ids, covering growth, three seasonality switches and the seasonality
 * mode, each with a description; each id is the lowercase form of its constant name.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum AlgoProphetParamEnum {
    GROWTH("growth", "指定趋势（线性、逻辑或平稳）"),
    YEARLY_SEASONALITY("yearly_seasonality", "拟合每年季节性"),
    WEEKLY_SEASONALITY("weekly_seasonality", "拟合每周季节性"),
    DAILY_SEASONALITY("daily_seasonality", "拟合每日季节性"),
    SEASONALITY_MODE("seasonality_mode", "季节性模式");

    private final String id;

    private final String name;

    AlgoProphetParamEnum(String id, String name) {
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
