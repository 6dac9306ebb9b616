/*
 * Checks the IDS server service's POST calls against the server held by the StandIns rule. The
 * three overloads return the same app info while only one access token is fetched. A token the
 * server revokes yields one invalid-token result and is then fetched anew. A failed token fetch or
 * an unknown path maps to service-unavailable, and a response body that is not a JSON object maps
 * to fail.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IGPTService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class IdsServerServiceImplTest {

    private static final String APP_INFO = ApiConstants.IDS_CLIENTPROXY_HELPER_APP_INFO;

    @Rule public final StandIns standIns = new StandIns();
    private IIdsServerService ids;
    private final JSONObject appQuery = JSON.parseObject("{\"appId\":\"sf\"}");

    @Before
    public void setUp() {
        standIns.server().addApp(JSON.parseObject("{\"appId\":\"sf\",\"appName\":\"forecast\"}"));
        ids = Services.get(IIdsServerService.class);
    }

    @Test
    public void postsInEachFormWithOneCachedToken() {
        // The overloads differ by an explicit org id (7L), an explicit timeout (5000), or neither,
        // and all three must share the single token request counted below.
        BaseResult[] results = {ids.getBaseResultByPost(7L, APP_INFO, appQuery),
                ids.getBaseResultByPost(7L, APP_INFO, appQuery, 5000), ids.getBaseResultByPost(APP_INFO, appQuery)};
        for (BaseResult r : results) {
            assertTrue(r.isSuccess());
            assertEquals("forecast", r.getDataAsJSONObject().getString("appName"));
        }
        assertEquals(1, standIns.server().requests(ApiConstants.GET_ACCESS_TOKEN).size());
        // The token the auth service returns afterwards must equal the only token the server
        // issued.
        String token = Services.get(IAuthService.class)
                .getAccessToken(Services.get(IIdsParameterService.class).getIdsParameter(StandIns.ORG_ID));
        assertEquals(standIns.server().tokens().iterator().next(), token);
    }

    @Test
    public void invalidTokenIsDroppedAndFetchedAnew() {
        assertTrue(ids.getBaseResultByPost(APP_INFO, appQuery).isSuccess());
        standIns.server().revokeTokens();
        // The first call after revocation reports INVALID_ACCESS_TOKEN rather than retrying. Only
        // the next call fetches a second token, as the count of 2 shows.
        assertEquals(BaseResult.INVALID_ACCESS_TOKEN, ids.getBaseResultByPost(APP_INFO, appQuery).getErrcode());
        assertTrue(ids.getBaseResultByPost(APP_INFO, appQuery).isSuccess());
        assertEquals(2, standIns.server().requests(ApiConstants.GET_ACCESS_TOKEN).size());
    }

    @Test
    public void serviceUnavailableWithoutTokenOrOnFailedRequest() {
        // With a wrong secret no token can be fetched, so the call fails as SERVICE_UNAVAILABLE
        // before the app-info request is ever sent.
        Settings.set("app.authorityappsecret", "wrong");
        assertEquals(BaseResult.SERVICE_UNAVAILABLE, ids.getBaseResultByPost(APP_INFO, appQuery).getErrcode());
        assertTrue(standIns.server().requests(APP_INFO).isEmpty());
        Settings.set("app.authorityappsecret", StandIns.CLIENT_SECRET);
        // Once the secret is valid again, an unknown path still reports SERVICE_UNAVAILABLE.
        assertEquals(BaseResult.SERVICE_UNAVAILABLE, ids.getBaseResultByPost("/ids/no/such/path", appQuery).getErrcode());
    }

    @Test
    public void failWhenTheBodyIsNoJsonObject() {
        // the PPT download answers the file itself, here an empty one
        CreatePPTQuery ppt = JSON.parseObject("{\"subServiceId\":\"s1\",\"content\":\"\"}", CreatePPTQuery.class);
        JSONObject download = Services.get(IGPTService.class).createPPT(StandIns.ORG_ID, ppt).getDataAsJSONObject();
        download.put("subServiceId", "s1");
        assertEquals(BaseResult.FAIL, ids.getBaseResultByPost(ApiConstants.IDS_CLIENTPROXY_GPT_DOWNLOADPPT, download).getErrcode());
    }
}
