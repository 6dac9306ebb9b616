/*
 * Gathers string constants that serve as field keys for business request records, with no state or
 * logic of its own.
 */
package kd.ai.ids.core.constants;

public class BizRequestFieldKeyConst {

    public static final String KEY_REQUESTID = "requestid";

    public static final String KEY_EXECUTE_STATUS = "executestatus";

    public static final String KEY_BIZAPPID = "bizappid";

    public static final String KEY_FAILMSG = "failmsg";

    /**
     * Three keys have a companion ending in _tag; each pair is two independent strings, so
     * renaming one leaves the other unchanged.
     */
    public static final String KEY_FAILMSG_TAG = "failmsg_tag";

    public static final String KEY_REQPARAMS = "reqparams";

    public static final String KEY_REQPARAMS_TAG = "reqparams_tag";

    public static final String KEY_RESPONSE = "response";

    public static final String KEY_RESPONSE_TAG = "response_tag";

    public static final String KEY_REQUEST_TYPE = "requesttype";

}
