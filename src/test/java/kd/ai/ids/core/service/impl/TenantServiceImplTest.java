/*
 * Tests ITenantService against the HTTP server held by the StandIns rule, with Settings supplying
 * account and license values. Creating a tenant is expected to post one label and two label
 * relations, read its extra config back, and record an agreement grant for the current
 * RequestContext user. Tenant reads are cached per org, customer and data-center key until
 * clearCache. A failed token or a denied query yields a placeholder whose permission is
 * UNAVAILABLE.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.enumtype.IdsPermissionEnum;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class TenantServiceImplTest {

    /**
     * Counting requests to this path tells a cached read from a real server call.
     */
    private static final String QUERY = "/ids/ids/tenant/query";

    @Rule public final StandIns standIns = new StandIns();
    private ITenantService tenants;

    @Before
    public void setUp() {
        // JUnit runs @Before inside the rule, so the service is looked up after the rule's setup
        // has run.
        tenants = Services.get(ITenantService.class);
    }

    private TenantDTO tenant() {
        // The keys "t1" and "a1" match the label key t1_a1 and the setting account.a1.name used
        // below.
        return tenants.getTenantDTO(StandIns.ORG_ID, "t1", "a1");
    }

    @Test
    public void registersTheTenantWithLabelsExtraAndGrant() {
        Settings.set("account.a1.name", "Main DC");
        Settings.set("license.modeType", "1");
        tenants.createTenant(RequestContext.get(), "8.0");
        TenantDTO t = tenant();
        assertEquals("Main DC", t.getTenantName());
        assertEquals("a1", t.getDataCenterId());
        JSONObject label = standIns.server().labels().get(0);
        // The label key joins the customer id and the data-center id with an underscore, and the
        // tenant name becomes the label name.
        assertEquals("cosmic_customer/t1_a1/Main DC/1", label.getString("labelType") + "/" + label.getString("labelKey")
                + "/" + label.getString("labelName") + "/" + label.getString("enable"));
        // Both relations must carry the new tenant's id as their bizId, in the server's order.
        assertEquals("[source/cosmic, cosmic_customer/t1_a1]", relations(t.getTenantId()));

        standIns.server().putTenantExtra(t.getTenantId(), JSON.parseObject("{\"commonTaskCron\":\"0 0 1 * * ?\"}"));
        assertEquals("0 0 1 * * ?", tenants.getTenantExtra(t.getTenantId()).getCommonTaskCron());
        assertTrue(tenants.agreementGrantAdd(RequestContext.get(), t.getTenantId()).isSuccess());
        JSONObject grant = standIns.server().grants().get(0);
        // The user name is expected in the form name(id) of the RequestContext user.
        assertEquals("admin(1001)", grant.getString("userName"));
        assertEquals("cosmic", grant.getString("platformCode"));
    }

    /**
     * Formats the server's label relations for one tenant as "[type/key, ...]". The "[" is only
     * written before the first match, so a tenant with no relations gives "]".
     */
    private String relations(String tenantId) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject r : standIns.server().labelRelations()) {
            if (tenantId.equals(r.getString("bizId"))) {
                sb.append(sb.length() == 0 ? "[" : ", ").append(r.getString("labelType")).append('/').append(r.getString("labelKey"));
            }
        }
        return sb.append(']').toString();
    }

    @Test
    public void tenantIsCachedUntilCleared() {
        String id = standIns.server().addTenant(JSON.parseObject("{\"customerId\":\"t1\",\"dataCenterId\":\"a1\",\"tenantName\":\"old\"}"))
                .getString("tenantId");
        assertEquals("old", tenant().getTenantName());
        // Re-adding under the same tenantId changes the name on the server but not in the cache.
        standIns.server().addTenant(JSON.parseObject("{\"customerId\":\"t1\",\"dataCenterId\":\"a1\",\"tenantName\":\"new\",\"tenantId\":\"" + id + "\"}"));
        assertEquals("old", tenant().getTenantName());
        // One query after two reads proves that the second read came from the cache.
        assertEquals(1, standIns.server().requests(QUERY).size());
        tenants.clearCache(StandIns.ORG_ID, "t1", "a1");
        assertEquals("new", tenant().getTenantName());
    }

    @Test
    public void unavailablePlaceholderWithoutTokenOrPermission() {
        standIns.server().addTenant(JSON.parseObject("{\"customerId\":\"t1\",\"dataCenterId\":\"a1\"}"));
        // With a wrong secret no token is obtained, and the read returns the placeholder instead
        // of throwing.
        Settings.set("app.authorityappsecret", "wrong");
        assertEquals(IdsPermissionEnum.UNAVAILABLE.getKey(), (int) tenant().getIdsPermission());
        Settings.set("app.authorityappsecret", StandIns.CLIENT_SECRET);
        standIns.server().deny(QUERY);
        assertEquals(IdsPermissionEnum.UNAVAILABLE.getKey(), (int) tenant().getIdsPermission());
        // The total is one query, so the first read stopped before querying and its placeholder
        // was not cached, since the second read went to the server.
        assertEquals(1, standIns.server().requests(QUERY).size());
    }
}
