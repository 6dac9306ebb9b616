/*
 * Lists model type ids as string constants whose id equals the constant's own name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Model type ids.
 */
public enum ModelTypeIdEnum {
    ZNSJ001010("ZNSJ001010"),
    ZNSJ001012("ZNSJ001012");

    private final String id;

    ModelTypeIdEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
