// Stand-in for the host platform (kd.bos): the cached data sets Algo.getCacheDataSet reads, as the GPE forms cache them.
package standin.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.algo.CachedDataSet;
import kd.bos.algo.RowMeta;

public final class DataSets {

    private static final Map<String, CachedDataSet> CACHED = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    private DataSets() {
    }

    /** Caches the rows (values in the order of meta's fields) and returns the cache id. */
    public static String cache(RowMeta meta, List<Object[]> rows) {
        String cacheId = "cache-" + NEXT.incrementAndGet();
        CACHED.put(cacheId, new CachedDataSet(meta, new ArrayList<>(rows)));
        return cacheId;
    }

    public static CachedDataSet get(String cacheId) {
        return cacheId == null ? null : CACHED.get(cacheId);
    }

    static void clear() {
        CACHED.clear();
    }
}
