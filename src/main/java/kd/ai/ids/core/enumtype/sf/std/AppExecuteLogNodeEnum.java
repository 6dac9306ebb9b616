/*
 * Names three execution stages, data preparation, model calculation and data calling, each with a
 * lowercase key and a display name; fromKey maps a key back to its stage.
 */
package kd.ai.ids.core.enumtype.sf.std;

public enum AppExecuteLogNodeEnum {

    DATA_PREPARATION("data_preparation", "数据准备"),
    MODEL_CALCULATE("model_calculate", "模型计算"),
    DATA_CALLING("data_calling", "数据调用");


    private final String key;

    private final String name;

    AppExecuteLogNodeEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares keys ignoring case, so "MODEL_CALCULATE" finds MODEL_CALCULATE; an unknown or null
     * key returns null.
     */
    public static AppExecuteLogNodeEnum fromKey(String key) {
        for (AppExecuteLogNodeEnum appExecuteLogNodeEnum : values()) {
            if (appExecuteLogNodeEnum.getKey().equalsIgnoreCase(key)) {
                return appExecuteLogNodeEnum;
            }
        }
        return null;
    }

}
