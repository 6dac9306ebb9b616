package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.NewSchemeidQuery;
import kd.ai.ids.core.service.IHelperService;
import kd.ai.ids.core.service.Services;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.ServerStandin;

public class HelperServiceImplTest {

    private ServerStandin server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appInfoAndNewSchemeIds() {
        server.addApp(JSON.parseObject("{\"appId\":\"sf\",\"appName\":\"forecast\"}"));
        IHelperService helper = Services.get(IHelperService.class);
        String sf = "{\"appId\":\"sf\"}";
        assertEquals("forecast", helper.getAppInfo(JSON.parseObject(sf, AppInfoQuery.class)).getDataAsJSONObject().getString("appName"));
        NewSchemeidQuery query = JSON.parseObject(sf, NewSchemeidQuery.class);
        assertEquals(1, helper.newSchemeid(query).getData());
        assertEquals(2, helper.newSchemeid(query).getData());
    }
}
