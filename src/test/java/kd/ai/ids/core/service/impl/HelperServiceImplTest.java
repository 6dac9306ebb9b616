/*
 * Checks the helper service against the server held by the StandIns rule: an app registered there
 * is read back by its id, and the scheme id counter for that app goes up by one on each call.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.NewSchemeidQuery;
import kd.ai.ids.core.service.IHelperService;
import kd.ai.ids.core.service.Services;
import org.junit.Rule;
import org.junit.Test;

public class HelperServiceImplTest {

    @Rule public final StandIns standIns = new StandIns();

    @Test
    public void appInfoAndNewSchemeIds() {
        standIns.server().addApp(JSON.parseObject("{\"appId\":\"sf\",\"appName\":\"forecast\"}"));
        IHelperService helper = Services.get(IHelperService.class);
        String sf = "{\"appId\":\"sf\"}";
        assertEquals("forecast", helper.getAppInfo(JSON.parseObject(sf, AppInfoQuery.class)).getDataAsJSONObject().getString("appName"));
        NewSchemeidQuery query = JSON.parseObject(sf, NewSchemeidQuery.class);
        // The same query is sent twice, and the results 1 and then 2 show that each call draws the
        // next number.
        assertEquals(1, helper.newSchemeid(query).getData());
        assertEquals(2, helper.newSchemeid(query).getData());
    }
}
