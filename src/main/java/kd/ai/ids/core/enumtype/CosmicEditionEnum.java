package kd.ai.ids.core.enumtype;

/**
 * Platform code by license mode; an id may hold several codes joined by ",".
 */
public enum CosmicEditionEnum {
    COSMIC("cosmic"),
    K3CLOUDULTIMATE("k3cloudultimate"),
    CONSTELLATION("constellation");

    private final String id;

    CosmicEditionEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
