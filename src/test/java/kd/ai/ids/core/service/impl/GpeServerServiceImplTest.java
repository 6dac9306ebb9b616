/*
 * Checks IGpeServerService.getCustomApiResult end to end. On first use it creates the third app
 * and proxy user, keeps the secret in the app parameter, encrypts it with the configured public
 * key and posts it with the request context to the GPE server. It also covers the refusals made
 * before anything is sent (no key, no app id, no server url), a key the server cannot decrypt
 * with, a malformed key and a stopped server.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.enumtype.gpe.ErrorCodeEnum;
import kd.ai.ids.core.query.gpe.GpeRequestContext;
import kd.ai.ids.core.service.IGpeServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.result.CustomApiResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;
import standin.data.Store;
import standin.server.ServerStandin;

public class GpeServerServiceImplTest {

    private static final String APP_ID = "ids-gpe";
    @Rule public final StandIns standIns = new StandIns();

    /**
     * Adds what the GPE path needs to the settings the rule wrote: the server url, the server's
     * public key, the third app id and the proxy user name.
     */
    @Before
    public void start() {
        Settings.set("app.gpeserverurl", standIns.server().baseUrl());
        Settings.set("app.publickey", standIns.server().publicKeyBase64());
        Settings.set("app.thirdappid", APP_ID);
        Settings.set("app.thirdproxyusername", "gpe-proxy");
    }

    private CustomApiResult call() {
        JSONObject params = new JSONObject();
        params.put("requestId", "r1");
        return Services.get(IGpeServerService.class)
                .getCustomApiResult(new GpeRequestContext(RequestContext.get()), ApiConstants.GPE_API_PREDICT, params);
    }

    @Test
    public void firstCallCreatesThirdAppWhoseSecretTheServerAccepts() {
        CustomApiResult first = call();
        String secret = Settings.get("app.thirdappsecret");
        assertNotNull(secret);
        assertTrue(first.getMessage(), first.isStatus());
        // The server returns the context it received, so these asserts show the client id, proxy
        // user and tenant the service sent.
        JSONObject ctx = ((JSONObject) first.getData()).getJSONObject("gpeRequestContext");
        assertEquals(APP_ID, ctx.getString("clientId"));
        assertEquals("gpe-proxy", ctx.getString("clientProxyUser"));
        assertEquals("t1", ctx.getJSONObject("requestContext").getString("tenantId"));
        assertEquals("r1", ((JSONObject) first.getData()).getString("requestId"));
        // Exactly one third app and one user exist after the first call, and the app's stored
        // secret equals the saved parameter.
        List<DynamicObject> apps = Store.find("bos_thirdapp", null);
        assertEquals(1, apps.size());
        assertEquals(secret, apps.get(0).getString("appsecret"));
        assertEquals("gpe-proxy", apps.get(0).getDynamicObject("proxyuser").getString("number"));
        assertEquals(1, Store.find("bos_user", null).size());

        // a parameter out of step with the third app is saved again before the call
        Settings.set("app.thirdappsecret", "stale");
        assertTrue(call().isStatus());
        assertEquals(secret, Settings.get("app.thirdappsecret"));
    }

    @Test
    public void refusalsAndUnreachableServer() {
        Settings.set("app.publickey", null);
        // Each missing setting gives its own error code. Each setting is restored before the next
        // is cleared, so every check isolates one setting. A missing third app id is reported as
        // APP_SECRET_EMPTY.
        assertEquals(ErrorCodeEnum.PUBLIC_KEY_EMPTY.getId(), call().getErrorCode());
        Settings.set("app.publickey", standIns.server().publicKeyBase64());
        Settings.set("app.thirdappid", null);
        assertEquals(ErrorCodeEnum.APP_SECRET_EMPTY.getId(), call().getErrorCode());
        Settings.set("app.thirdappid", APP_ID);
        Settings.set("app.gpeserverurl", null);
        assertEquals(ErrorCodeEnum.GPE_SERVER_URL_EMPTY.getId(), call().getErrorCode());

        Settings.set("app.gpeserverurl", standIns.server().baseUrl());
        // a key that is not the server's: the secret does not decrypt and the server refuses the client
        Settings.set("app.publickey", new ServerStandin().publicKeyBase64());
        CustomApiResult refused = call();
        // The refusal comes back as a failed result carrying the server's message, not as an
        // exception.
        assertFalse(refused.isStatus());
        assertEquals("invalid client id or secret", refused.getMessage());

        // a malformed key: the secret cannot be encrypted and nothing is sent
        Settings.set("app.publickey", "not a key");
        // Counting the server's requests on the predict path before and after the call shows that
        // the failed encryption sent nothing.
        int sent = standIns.server().requests(ApiConstants.GPE_API_PREDICT).size();
        assertEquals(ErrorCodeEnum.FAIL.getId(), call().getErrorCode());
        assertEquals(sent, standIns.server().requests(ApiConstants.GPE_API_PREDICT).size());

        Settings.set("app.publickey", standIns.server().publicKeyBase64());
        // With the server stopped the connection fails, and the service reports FAIL with its
        // fixed message.
        standIns.server().stop();
        CustomApiResult r = call();
        assertEquals(ErrorCodeEnum.FAIL.getId(), r.getErrorCode());
        assertEquals("请求服务端接口失败", r.getMessage());
    }
}
