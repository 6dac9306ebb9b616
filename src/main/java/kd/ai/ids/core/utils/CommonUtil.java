/*
 * Small shared helpers: exception logging, null and empty substitution for collections, a mock
 * switch read from the environment, and a stream close that logs instead of throwing.
 */
package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class CommonUtil {

    private static final Log log = LogFactory.getLog(CommonUtil.class);

    private CommonUtil() {
    }

    /**
     * Logs the exception with its trace at error level and returns only the message, which may be
     * null.
     */
    public static String getStackTrace(Exception e) {
        String message = e.getMessage();
        log.error("error:" + message, e);
        return message;
    }

    public static JSONArray emptyIfNull(JSONArray array) {
        if (array == null) {
            return new JSONArray();
        }
        return array;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * The reverse of emptyIfNull: an empty array becomes null, so callers can omit it.
     */
    public static JSONArray nullIfEmpty(JSONArray array) {
        if (array == null || array.isEmpty()) {
            return null;
        }
        return array;
    }

    /**
     * 测试或ids模块正在开发中，调用mock
     */
    public static boolean useMock() {
        // The environment variable is checked before the system property; if neither is set, the
        // name is empty, so only the ai.ids.mock property can enable mocking.
        String appName = System.getenv("appName");
        if (appName == null) {
            appName = System.getProperty("appName");
        }
        if (appName == null) {
            appName = "";
        }

        // 系统参数ai.ids.mock=true或smoke测试环境时自动mock
        String mock = System.getProperty("ai.ids.mock");
        boolean useMock = "true".equals(mock);
        // Because && binds tighter than ||, mocking is on when the property is exactly "true", or
        // when the app name contains "smoke" together with one of "devother", "patchother" or
        // "baseline".
        useMock = useMock || appName.contains("smoke") && (appName.contains("devother") || appName.contains("patchother") || appName.contains("baseline"));
        return useMock;
    }

    /**
     * Close errors are logged and swallowed, so this can sit in a finally block without masking an
     * earlier exception.
     */
    public static void safeClose(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                CommonUtil.getStackTrace(e);
            }
        }
    }

}
