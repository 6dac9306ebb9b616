package kd.ai.ids.core.enumtype;

/**
 * Way the client hands data to the server.
 */
public enum ClientPatternEnum {
    S3("S3", "对象存储");

    private final String id;
    private final String name;

    ClientPatternEnum(String id, String name) {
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
