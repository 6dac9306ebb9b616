package kd.ai.ids.core;

import kd.bos.cache.CacheFactory;
import kd.bos.schedule.server.ScheduleService;
import standin.Recorder;
import standin.Settings;
import standin.data.Store;
import standin.server.ServerStandin;

/**
 * Test set-up: a fresh server stand-in on 127.0.0.1 with the host's settings pointed at it, and an
 * empty host (store, scheduler, caches, recorded messages).
 */
public final class StandIns {

    public static final String CLIENT_ID = "ids-client";
    public static final String CLIENT_SECRET = "ids-secret";
    public static final long ORG_ID = 100L;

    private StandIns() {
    }

    /** Starts a server stand-in and resets the host; stop the server after the test. */
    public static ServerStandin start() throws Exception {
        Settings.clear();
        Store.reset();
        ScheduleService.reset();
        Recorder.clear();
        CacheFactory.getCommonCacheFactory().clearAll();
        ServerStandin server = new ServerStandin().start();
        server.authClient(CLIENT_ID, CLIENT_SECRET);
        Settings.set("app.idsserverurl", server.baseUrl());
        Settings.set("app.authorityappid", CLIENT_ID);
        Settings.set("app.authorityappsecret", CLIENT_SECRET);
        Settings.set("org.rootOrgId", String.valueOf(ORG_ID));
        Settings.set("rc.orgId", String.valueOf(ORG_ID));
        Settings.set("rc.tenantId", "t1");
        Settings.set("rc.accountId", "a1");
        Settings.set("rc.userId", "1001");
        Settings.set("rc.userName", "admin");
        return server;
    }
}
