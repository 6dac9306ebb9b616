/*
 * Holds the int key 0 for a tenant that may not use the service, with a display name.
 */
package kd.ai.ids.core.enumtype;

/**
 * Whether the tenant may use the service.
 */
public enum IdsPermissionEnum {
    UNAVAILABLE(0, "不可用");

    private final int key;
    private final String name;

    IdsPermissionEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
