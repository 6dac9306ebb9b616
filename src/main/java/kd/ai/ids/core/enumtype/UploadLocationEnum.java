/*
 * Names the storage place for uploaded and exported files by a string id, "S3" being the only one
 * listed.
 */
package kd.ai.ids.core.enumtype;

/**
 * Where uploaded and exported files are kept.
 */
public enum UploadLocationEnum {
    S3("S3", "对象存储");

    private final String id;
    private final String name;

    UploadLocationEnum(String id, String name) {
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
