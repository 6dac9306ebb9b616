/*
 * Describes each forecasting algorithm by four strings: a lowercase id that fromKey matches, a
 * full name, a short abbreviation and a display label.
 */
package kd.ai.ids.core.enumtype.gpe;

/**
 * 算法
 */
public enum AlgorithmEnum {
    ARIMA("arima", "ARIMA", "arima", "ARIMA"),
    PROPHET("prophet", "Prophet", "pht", "Prophet"),
    LINEARREGRESSION("linearregression", "LinearRegression", "lr", "LR"),
    XGBREGRESSOR("xgbregressor", "XGBRegressor", "xgb", "XGB"),
    TFT("tft", "Temporal Fusion Transformer", "tft", "TFT"),
    NHITS("nhits", "N-HiTS", "nhits", "N-HiTS");

    private final String id;

    private final String name;

    /**
     * abbr differs from id for some algorithms; PROPHET, for example, has id "prophet" but abbr
     * "pht", so the two are not interchangeable.
     */
    private final String abbr;

    private final String displayShortName;

    AlgorithmEnum(String id, String name, String abbr, String displayShortName) {
        this.id = id;
        this.name = name;
        this.abbr = abbr;
        this.displayShortName = displayShortName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getDisplayShortName() {
        return displayShortName;
    }

    /**
     * Matches ids case-sensitively, so "arima" returns ARIMA while "ARIMA" returns null; a null
     * key also returns null.
     */
    public static AlgorithmEnum fromKey(String key) {
        for (AlgorithmEnum e : AlgorithmEnum.values()) {
            if (e.getId().equals(key)) return e;
        }
        return null;
    }
}
