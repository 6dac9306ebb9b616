// Stand-in for the host platform (kd.bos): the settings the host stand-in reads.
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values set at run time win, then Java system properties, then the properties file named by the
 * system property "standin.settings" (a file path, or else a class-path resource).
 * Keys: app.&lt;name&gt;, rc.&lt;name&gt;, license.modeType, org.rootOrgId, account.&lt;id&gt;.name, ...
 */
public final class Settings {

    private static final Object ABSENT = new Object();
    private static final Map<String, Object> runtime = new ConcurrentHashMap<>();
    private static Properties file = new Properties();
    private static String filePath;

    private Settings() {
    }

    /** Sets a value for this run; null makes the key absent. */
    public static void set(String key, String value) {
        runtime.put(key, value == null ? ABSENT : value);
    }

    /** Drops every value set at run time. */
    public static void clear() {
        runtime.clear();
    }

    public static String get(String key) {
        Object v = runtime.get(key);
        if (v != null) {
            return v == ABSENT ? null : (String) v;
        }
        String s = System.getProperty(key);
        return s != null ? s : file().getProperty(key);
    }

    public static String get(String key, String def) {
        String v = get(key);
        return v == null ? def : v;
    }

    public static long getLong(String key, long def) {
        String v = get(key);
        return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
    }

    /** All present keys starting with prefix, mapped by the rest of the key. */
    public static Map<String, String> withPrefix(String prefix) {
        Map<String, String> out = new HashMap<>();
        for (String k : file().stringPropertyNames()) {
            put(out, prefix, k);
        }
        for (String k : System.getProperties().stringPropertyNames()) {
            put(out, prefix, k);
        }
        for (String k : runtime.keySet()) {
            put(out, prefix, k);
        }
        return out;
    }

    private static void put(Map<String, String> out, String prefix, String key) {
        String v = key.startsWith(prefix) ? get(key) : null;
        if (v != null) {
            out.put(key.substring(prefix.length()), v);
        }
    }

    private static synchronized Properties file() {
        String path = System.getProperty("standin.settings");
        if (path != null && !path.equals(filePath)) {
            Properties p = new Properties();
            try (InputStream in = open(path); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read settings " + path, e);
            }
            file = p;
            filePath = path;
        }
        return file;
    }

    private static InputStream open(String path) throws IOException {
        if (new java.io.File(path).isFile()) {
            return new FileInputStream(path);
        }
        InputStream in = Settings.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IOException("not found");
        }
        return in;
    }
}
