package kd.ai.ids.core.query.gpe;

import static org.junit.Assert.assertEquals;

import kd.ai.ids.core.StandIns;
import kd.bos.context.RequestContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.Settings;
import standin.server.ServerStandin;

public class GpeRequestContextTest {

    private ServerStandin server;

    @Before
    public void start() throws Exception {
        server = StandIns.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String contextPath() {
        return new GpeRequestContext(RequestContext.get()).getRequestContext().getClientFullContextPath();
    }

    @Test
    public void contextPathFallsBackToDomainUrlThenProxyIpWhichReplacesTheHost() {
        Settings.set("app.cosmicproxyip", "127.0.0.1:9000");
        assertEquals("127.0.0.1:9000", contextPath());
        Settings.set("url.domainContextUrl", "http://host.example:8000/ierp");
        assertEquals("http://127.0.0.1:9000/ierp", contextPath());
        Settings.set("rc.clientFullContextPath", "null");
        assertEquals("http://127.0.0.1:9000/ierp", contextPath());
        Settings.set("rc.clientFullContextPath", "https://client.example/ierp");
        assertEquals("https://127.0.0.1:9000/ierp", contextPath());
        Settings.set("app.cosmicproxyip", null);
        assertEquals("https://client.example/ierp", contextPath());
    }
}
