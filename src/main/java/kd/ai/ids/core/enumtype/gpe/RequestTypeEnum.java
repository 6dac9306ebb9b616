/*
 * Defines the two request modes, synchronous and asynchronous, each with an integer key and a
 * display name.
 */
package kd.ai.ids.core.enumtype.gpe;

public enum RequestTypeEnum {

    SYNC(0, "同步请求"),
    ASYNC(1, "异步请求");

    private final int key;
    private final String name;

    RequestTypeEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the key as a decimal string, e.g. "1" for ASYNC.
     */
    public String getKeyStr() {
        return String.valueOf(key);
    }

    public String getName() {
        return name;
    }
    
}
