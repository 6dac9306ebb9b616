/*
 * Provides a JUnit rule that gives each test its own running server and a host configured to reach
 * it. The host gets fixed client credentials, org, tenant, account and user. Tests read the
 * constants and server() to build calls and to inspect what the server received.
 */
package kd.ai.ids.core;

import kd.bos.cache.CacheFactory;
import kd.bos.schedule.server.ScheduleService;
import org.junit.rules.ExternalResource;
import standin.Recorder;
import standin.Settings;
import standin.data.Store;
import standin.server.ServerStandin;

/**
 * Test rule: a fresh server stand-in on 127.0.0.1 with the host's settings pointed at it, and an
 * empty host (store, scheduler, caches, recorded messages); the server stops after the test.
 */
public final class StandIns extends ExternalResource {

    public static final String CLIENT_ID = "ids-client";
    public static final String CLIENT_SECRET = "ids-secret";
    public static final long ORG_ID = 100L;

    private ServerStandin server;

    public ServerStandin server() {
        return server;
    }

    @Override
    protected void before() throws Exception {
        // Clearing comes first so that the settings written below are not wiped and nothing from
        // an earlier test remains.
        Settings.clear();
        Store.reset();
        ScheduleService.reset();
        Recorder.clear();
        CacheFactory.getCommonCacheFactory().clearAll();
        server = new ServerStandin().start();
        // Registers the same id and secret pair that is written into the authority app settings
        // below, so token requests made by the code under test are accepted.
        server.authClient(CLIENT_ID, CLIENT_SECRET);
        Settings.set("app.idsserverurl", server.baseUrl());
        Settings.set("app.authorityappid", CLIENT_ID);
        Settings.set("app.authorityappsecret", CLIENT_SECRET);
        // The root org and the current org are both ORG_ID, so code reading either sees the same
        // org.
        Settings.set("org.rootOrgId", String.valueOf(ORG_ID));
        Settings.set("rc.orgId", String.valueOf(ORG_ID));
        Settings.set("rc.tenantId", "t1");
        Settings.set("rc.accountId", "a1");
        Settings.set("rc.userId", "1001");
        Settings.set("rc.userName", "admin");
    }

    @Override
    protected void after() {
        // ExternalResource runs this in a finally block, so the server also stops when the test
        // fails.
        server.stop();
    }
}
