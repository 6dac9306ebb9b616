package kd.ai.ids.core.enumtype;

/**
 * Prefixes of model config item keys; the model type id follows.
 */
public enum ModelConfigItemEnum {
    SALES_PLAN_CONFIG_PREFIX("salesplan_config_", "销售计划配置"),
    REQUIRE_PLAN_CONFIG_PREFIX("requireplan_config_", "需求计划配置");

    private final String id;
    private final String name;

    ModelConfigItemEnum(String id, String name) {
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
