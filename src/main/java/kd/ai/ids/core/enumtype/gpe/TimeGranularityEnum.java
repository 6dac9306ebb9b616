/*
 * Lists six time granularities, from year down to day plus half-year and quarter, each pairing a
 * lowercase id with a display name; fromKey maps an id back to its constant.
 */
package kd.ai.ids.core.enumtype.gpe;

/**
 * 时间粒度
 */
public enum TimeGranularityEnum {

    FYEAR("fyear", "年"),
    FMONTH("fmonth", "月"),
    FWEEK("fweek", "周"),
    FDATE("fdate", "日"),
    FHALF_YEAR("fhalf_year", "半年"),
    FQUARTER("fquarter", "季度");

    private final String id;
    private final String name;

    TimeGranularityEnum(String id, String name) {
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
     * Matches the id exactly and with case, so "fyear" gives FYEAR while "FYEAR" or null gives
     * null.
     */
    public static TimeGranularityEnum fromKey(String key) {
        for (TimeGranularityEnum timeGranularityEnum : TimeGranularityEnum.values()) {
            if (timeGranularityEnum.getId().equals(key)) {
                return timeGranularityEnum;
            }
        }
        return null;
    }

}
