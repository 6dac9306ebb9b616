/*
 * Binds one named region of the host's distributed sessionless cache to string get,
 * put-with-lifetime and remove calls, with one shared instance for the whole app.
 */
package kd.ai.ids.core.cache;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;

/**
 * App-wide string cache over the host's distributed cache.
 */
public class AppCache {

    private static final AppCache INSTANCE = new AppCache("ids-app-cache");

    private final DistributeSessionlessCache cache;

    /**
     * Protected so that a subclass can reuse the same operations on a region of its own.
     */
    protected AppCache(String region) {
        this.cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache(region);
    }

    public static AppCache get() {
        return INSTANCE;
    }

    public String get(String key) {
        return cache.get(key);
    }

    /**
     * @param timeout lifetime in seconds
     */
    public void put(String key, String value, int timeout) {
        cache.put(key, value, timeout);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
