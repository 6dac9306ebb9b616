/*
 * Checks how the IDS parameter service builds the parameters for an org. Plain values come from
 * the app settings, falling back to defaults when a setting is missing. The server address and
 * credentials come from the StandIns rule. The GPE server URL is resolved through a chain: the app
 * setting, then the t1_-prefixed system property, then the global system property.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.Services;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class IdsParameterServiceImplTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * System properties outlive a test, so both GPE keys are cleared after each test to keep the
     * fallback test's starting null true.
     */
    @After
    public void tearDown() {
        System.clearProperty("t1_ai.ids.gpe.server.url");
        System.clearProperty("ai.ids.gpe.server.url");
    }

    private static IdsParameter params() {
        return Services.get(IIdsParameterService.class).getIdsParameter(StandIns.ORG_ID);
    }

    @Test
    public void readsTheAppParametersWithDefaults() {
        Settings.set("app.readtimeout", "2000");
        Settings.set("app.thirdappid", "third");
        IdsParameter p = params();
        assertEquals(standIns.server().baseUrl(), p.getIdsServerUrl());
        assertEquals(StandIns.CLIENT_ID, p.getAuthorityAppId());
        assertEquals(StandIns.CLIENT_SECRET, p.getAuthorityAppSecret());
        assertEquals(2000, p.getReadTimeout());
        assertEquals("third", p.getThirdAppId());
        // Neither the max row count nor the MQ config is set here, so these are the defaults:
        // 1000000 rows and false.
        assertEquals(1000000, p.getMaxRowCount());
        assertEquals(Boolean.FALSE, p.getMqConfig());
    }

    @Test
    public void gpeUrlFallsBackToTheTenantThenTheGlobalSystemProperty() {
        assertNull(params().getGpeServerUrl());
        System.setProperty("ai.ids.gpe.server.url", "http://127.0.0.1:1/global");
        assertEquals("http://127.0.0.1:1/global", params().getGpeServerUrl());
        // With both properties set, the t1_-prefixed key wins over the global one, and the app
        // setting then outranks both.
        System.setProperty("t1_ai.ids.gpe.server.url", "http://127.0.0.1:1/tenant");
        assertEquals("http://127.0.0.1:1/tenant", params().getGpeServerUrl());
        Settings.set("app.gpeserverurl", "http://127.0.0.1:1/app");
        assertEquals("http://127.0.0.1:1/app", params().getGpeServerUrl());
    }
}
