package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON conversions on fastjson.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * JSON object text, a map or a bean as a JSONObject; null for null, empty text or a non-object.
     */
    public static JSONObject parseObj(Object obj) {
        if (obj instanceof String) {
            return JSON.parseObject((String) obj);
        }
        Object json = JSON.toJSON(obj);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    public static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
