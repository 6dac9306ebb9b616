// Stand-in for the host platform (kd.bos): HTTP GET and JSON POST through the JDK.
package kd.bos.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/** Timeouts in milliseconds. A status of 400 or above is an IOException (unchecked from get). */
public class HttpClientUtils {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    public static String get(String url, Map<String, Object> params) {
        return get(url, null, params);
    }

    public static String get(String url, Map<String, String> headers, Map<String, Object> params) {
        return get(url, headers, params, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public static String get(String url, Map<String, String> headers, Map<String, Object> params,
                             int connectTimeout, int readTimeout) {
        try {
            return send("GET", withQuery(url, params), headers, null, connectTimeout, readTimeout);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String postAppJson(String url, Map<String, String> headers, JSONObject body) throws IOException {
        return postAppJson(url, headers, body, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public static String postAppJson(String url, Map<String, String> headers, JSONObject body,
                                     int connectTimeout, int readTimeout) throws IOException {
        String json = body == null ? "" : body.toJSONString();
        return send("POST", url, headers, json.getBytes(StandardCharsets.UTF_8), connectTimeout, readTimeout);
    }

    private static String withQuery(String url, Map<String, Object> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
            }
        }
        return sb.substring(0, sb.length() - 1);
    }

    private static String send(String method, String url, Map<String, String> headers, byte[] body,
                               int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            if (body != null) {
                c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            }
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + method + " " + url);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }
}
