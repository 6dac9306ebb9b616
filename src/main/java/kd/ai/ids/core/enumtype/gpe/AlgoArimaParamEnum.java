/*
 * Names the ARIMA parameters p, d, q and trend, pairing each parameter id with a description.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum AlgoArimaParamEnum {
    P("p", "自回归阶数"),
    D("d", "差分阶数"),
    Q("q", "移动平均阶数"),
    TREND("trend", "控制确定趋势的参数");

    private final String id;

    private final String name;

    AlgoArimaParamEnum(String id, String name) {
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
