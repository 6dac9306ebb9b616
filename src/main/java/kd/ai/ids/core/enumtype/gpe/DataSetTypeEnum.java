/*
 * Names the dataset kinds for prediction, evaluation and future data, each with an id and a
 * display name.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum DataSetTypeEnum {
    /**
     * This id is upper case while the others are lower case; fromKey is case-sensitive, so only
     * "PREDICT" resolves here.
     */
    PREDICT("PREDICT", "预测数据集"),
    EVALUATION("evaluation", "评估数据集"),
    FUTURE("future", "未来数据集");

    private final String id;

    private final String name;

    DataSetTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static DataSetTypeEnum fromKey(String key) {
        for (DataSetTypeEnum e : DataSetTypeEnum.values()) {
            if (e.getId().equals(key)) return e;
        }
        return null;
    }
}
