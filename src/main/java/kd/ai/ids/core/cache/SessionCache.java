package kd.ai.ids.core.cache;

/**
 * Session-scoped string cache, kept apart from AppCache in its own region.
 */
public class SessionCache extends AppCache {

    private static final SessionCache INSTANCE = new SessionCache();

    private SessionCache() {
        super("ids-session-cache");
    }

    public static SessionCache get() {
        return INSTANCE;
    }
}
