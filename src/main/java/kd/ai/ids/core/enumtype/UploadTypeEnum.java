/*
 * Maps a table's upload mode to an int key: 0 for a full upload, 1 for an incremental one.
 */
package kd.ai.ids.core.enumtype;

/**
 * Upload mode of a table.
 */
public enum UploadTypeEnum {
    /**
     * 0 is also the default of an unset int field, so an EntityTable whose upload type was never
     * set reads as a full upload.
     */
    ALL(0, "全量"),
    INCREMENT(1, "增量");

    private final int key;
    private final String name;

    UploadTypeEnum(int key, String name) {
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
