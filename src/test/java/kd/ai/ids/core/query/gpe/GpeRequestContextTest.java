/*
 * Checks how GpeRequestContext picks the client context path. It uses the request's own path, else
 * the domain context url, else the proxy address alone. Whenever a proxy address is set, it
 * replaces the host and port while the scheme and path are kept.
 */
package kd.ai.ids.core.query.gpe;

import static org.junit.Assert.assertEquals;

import kd.ai.ids.core.StandIns;
import kd.bos.context.RequestContext;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class GpeRequestContextTest {

    @Rule public final StandIns standIns = new StandIns();

    private static String contextPath() {
        return new GpeRequestContext(RequestContext.get()).getRequestContext().getClientFullContextPath();
    }

    @Test
    public void contextPathFallsBackToDomainUrlThenProxyIpWhichReplacesTheHost() {
        Settings.set("app.cosmicproxyip", "127.0.0.1:9000");
        assertEquals("127.0.0.1:9000", contextPath());
        Settings.set("url.domainContextUrl", "http://host.example:8000/ierp");
        assertEquals("http://127.0.0.1:9000/ierp", contextPath());
        // The literal text null counts as no path, so the domain url is still used.
        Settings.set("rc.clientFullContextPath", "null");
        assertEquals("http://127.0.0.1:9000/ierp", contextPath());
        Settings.set("rc.clientFullContextPath", "https://client.example/ierp");
        assertEquals("https://127.0.0.1:9000/ierp", contextPath());
        Settings.set("app.cosmicproxyip", null);
        assertEquals("https://client.example/ierp", contextPath());
    }
}
