// Stand-in for the host platform (kd.bos): cache key parts.
package kd.bos.dataentity.resource.cache;

import kd.bos.context.RequestContext;
import standin.Settings;

public class CacheKeyUtil {

    /** The current account id (setting rc.accountId). */
    public static String getAcctId() {
        return RequestContext.get().getAccountId();
    }

    /** Lifetime of page cache keys in seconds: setting cache.pageTimeout, 3600 when not set. */
    public static int getPageCacheKeyTimeout() {
        return (int) Settings.getLong("cache.pageTimeout", 3600);
    }
}
