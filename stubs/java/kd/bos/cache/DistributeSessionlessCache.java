// Stand-in for the host platform (kd.bos): a shared in-memory cache of strings and string maps.
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;

/** Each key holds a string or a map of fields, and lives for the seconds given (0 or less: no end). */
public class DistributeSessionlessCache {

    private static final class Entry {
        String value;
        final Map<String, String> fields = new HashMap<>();
        long expiresAt;
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /** Empties the cache, for tests. */
    public synchronized void clear() {
        entries.clear();
    }

    public synchronized String get(String key) {
        Entry e = live(key);
        return e == null ? null : e.value;
    }

    public synchronized void put(String key, String value, int timeoutSeconds) {
        Entry e = new Entry();
        e.value = value;
        entries.put(key, expire(e, timeoutSeconds));
    }

    /** A copy of the fields under key (empty when none). */
    public synchronized Map<String, String> getAll(String key) {
        Entry e = live(key);
        return e == null ? new HashMap<>() : new HashMap<>(e.fields);
    }

    /** Adds or replaces fields under key and restarts its lifetime. */
    public synchronized void put(String key, Map<String, String> fields, int timeoutSeconds) {
        Entry e = live(key);
        if (e == null) {
            e = new Entry();
            entries.put(key, e);
        }
        e.fields.putAll(fields);
        expire(e, timeoutSeconds);
    }

    public synchronized void remove(String key, String[] fields) {
        Entry e = live(key);
        if (e != null) {
            for (String f : fields) {
                e.fields.remove(f);
            }
        }
    }

    public synchronized void remove(String key) {
        entries.remove(key);
    }

    private Entry live(String key) {
        Entry e = entries.get(key);
        if (e != null && e.expiresAt > 0 && System.currentTimeMillis() >= e.expiresAt) {
            entries.remove(key);
            return null;
        }
        return e;
    }

    private static Entry expire(Entry e, int timeoutSeconds) {
        e.expiresAt = timeoutSeconds > 0 ? System.currentTimeMillis() + timeoutSeconds * 1000L : 0;
        return e;
    }
}
