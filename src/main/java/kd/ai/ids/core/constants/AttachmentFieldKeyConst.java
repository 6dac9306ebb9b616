/*
 * Gathers string constants that serve as field keys for attachment records, plus one key for an
 * attachment panel; the class holds no state or logic.
 */
package kd.ai.ids.core.constants;

public class AttachmentFieldKeyConst {

    public static final String KEY_NUMBER = "number";

    public static final String KEY_NAME = "name";

    public static final String KEY_ENABLE = "enable";

    public static final String KEY_STATUS = "status";

    public static final String KEY_MASTERID = "masterid";

    public static final String KEY_SOURCE = "source";

    public static final String KEY_SOURCEID = "sourceid";

    public static final String KEY_FILESIZE = "filesize";

    public static final String KEY_ATTACHMENTPANELAP = "attachmentpanelap";

}
