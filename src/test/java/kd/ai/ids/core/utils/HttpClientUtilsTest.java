/*
 * Checks the HTTP helpers against the StandIns server. HttpUtils posts JSON and sends GETs with
 * headers, params and timeouts. HttpClientUtils.post returns the body only on 200, and
 * postFormData sends text and file parts, giving a FAIL errcode object when the call fails.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.utils.HttpClientUtils.FormDataEntity;
import org.junit.Rule;
import org.junit.Test;

/** The HTTP helpers: HttpUtils over the host's client, HttpClientUtils over Apache HttpClient. */
public class HttpClientUtilsTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * The client id and secret that the token endpoint accepts.
     */
    private Map<String, Object> credentials() {
        Map<String, Object> form = new HashMap<>();
        form.put("clientId", StandIns.CLIENT_ID);
        form.put("clientSecret", StandIns.CLIENT_SECRET);
        return form;
    }

    @Test
    public void httpUtilsPostsJsonAndGetsWithHeadersAndParams() throws Exception {
        // The token is taken from the response's "data" field.
        String token = JSON.parseObject(HttpUtils.doPostJson(standIns.server().baseUrl() + ApiConstants.GET_ACCESS_TOKEN,
                JSON.toJSONString(credentials()))).getString("data");
        standIns.server().addApp(JSON.parseObject("{\"appId\":\"sf\",\"appName\":\"forecast\"}"));
        String url = standIns.server().baseUrl() + ApiConstants.IDS_CLIENTPROXY_HELPER_APP_INFO;
        Map<String, Object> params = Collections.<String, Object>singletonMap("appId", "sf");
        // The token goes in a header and appId as a request parameter.
        String got = HttpUtils.doGet(url, Collections.singletonMap("token", token), params);
        assertEquals("forecast", JSON.parseObject(got).getJSONObject("data").getString("appName"));
        // The overload with two timeouts must give the same body.
        assertEquals(got, HttpUtils.doGet(url, Collections.singletonMap("token", token), params, 1000, 1000));
    }

    @Test
    public void postSendsAFormAndGivesTheBodyOnlyOn200() throws Exception {
        // Null headers are allowed, and the credentials go as form fields.
        String body = HttpClientUtils.post(standIns.server().baseUrl() + ApiConstants.GET_ACCESS_TOKEN, null, credentials());
        assertTrue(standIns.server().tokens().contains(JSON.parseObject(body).getString("data")));
        // A path the server does not serve gives an empty string, not an exception.
        assertEquals("", HttpClientUtils.post(standIns.server().baseUrl() + "/nowhere", null, credentials()));
    }

    @Test
    public void postFormDataSendsTextAndFileParts() {
        // Non-ASCII text in the part checks that text parts keep their characters.
        List<FormDataEntity> parts = Arrays.asList(new FormDataEntity("name", "预测"),
                new FormDataEntity("file", new BufferedInputStream(new ByteArrayInputStream("a,b\n1,2".getBytes(StandardCharsets.UTF_8))), "data.csv"));
        JSONObject answer = JSON.parseObject(HttpClientUtils.postFormData(standIns.server().baseUrl() + ApiConstants.GPE_DATASET_PREDICT,
                Collections.singletonMap("X-Trace", "1"), parts));
        assertEquals("预测", answer.getJSONObject("data").getString("name"));
        // Index 1 is the second part sent, the file.
        JSONObject file = standIns.server().multipartParts().get(1);
        assertEquals("data.csv/a,b\n1,2", file.getString("fileName") + "/" + file.getString("content"));
        // The type comes from the .csv name. startsWith allows a charset suffix.
        assertTrue(file.getString("contentType").startsWith("text/csv"));

        String failed = HttpClientUtils.postFormData(standIns.server().baseUrl() + "/nowhere", null,
                Collections.singletonList(new FormDataEntity("name", "x")));
        // Unlike post, a failed form post returns a JSON result whose errcode is BaseResult.FAIL.
        assertEquals(BaseResult.FAIL, JSON.parseObject(failed).getInteger("errcode"));
    }
}
