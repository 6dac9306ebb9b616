/*
 * Lists the XGBRegressor parameter ids for tree count, depth, leaves, growth policy, learning rate
 * and booster, each with a description.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum AlgoXGBRegressorParamEnum {
    N_ESTIMATORS("n_estimators", "梯度提升数的数量"),
    MAX_DEPTH("max_depth", "基础学习器树的最大深度"),
    MAX_LEAVES("max_leaves", "最大叶子节点数量"),
    GROWTH_POLICY("growth_policy", "树的生长策略"),
    /**
     * learning_rate is also an id in the TFT and N-HiTS enums.
     */
    LEARNING_RATE("learning_rate", "学习率"),
    BOOSTER("booster", "指定要使用的booster");

    private final String id;

    private final String name;

    AlgoXGBRegressorParamEnum(String id, String name) {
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
