/*
 * Tests SfAppConfigUtils.getLastDim and SchemeConfig.getFidFTypeMap on one AppConfig parsed with
 * fastjson from CONFIG. getLastDim picks a datasource, then a scheme template, by fid with case
 * ignored, and returns the template's last dimension. The tests show that only the first
 * datasource whose fid matches is searched. A missing datasource or template gives null, and a
 * template with no dimensions throws.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.entity.model.sf.std.AppConfig;
import kd.ai.ids.core.entity.model.sf.std.SchemeConfig;
import org.junit.Test;

public class SfAppConfigUtilsTest {

    /**
     * Two datasources have fids that differ only in case, sales and SALES. Template t3 sits only
     * under the second, which a lookup of "sales" never reaches.
     */
    private static final String CONFIG = "{\"fdatasources\":["
            + "{\"fid\":\"sales\",\"fisdefault\":true,\"fschemetemplate\":["
            + "{\"fid\":\"t1\",\"fdim\":[{\"fid\":\"org\"},{\"fid\":\"cust\"},{\"fid\":\"product\",\"ftype\":[{\"fid\":\"p1\"}]}]},"
            + "{\"fid\":\"t2\",\"fdim\":[{\"fid\":\"org\"}]},"
            + "{\"fid\":\"empty\",\"fdim\":[]}]},"
            + "{\"fid\":\"SALES\",\"fschemetemplate\":[{\"fid\":\"t3\",\"fdim\":[{\"fid\":\"org\"}]}]}]}";

    /**
     * JUnit 4 makes a new instance for each test method, so this is parsed afresh for every test.
     */
    private final AppConfig appConfig = JSON.parseObject(CONFIG, AppConfig.class);

    @Test
    public void lastDimensionOfTheTemplateInTheDatasource() {
        assertEquals("product", SfAppConfigUtils.getLastDim(appConfig, "sales", "t1").getFid());
        assertEquals("org", SfAppConfigUtils.getLastDim(appConfig, "Sales", "T2").getFid());
    }

    @Test
    public void onlyTheFirstMatchingDatasourceIsSearched() {
        assertNull(SfAppConfigUtils.getLastDim(appConfig, "sales", "t3"));
        assertNull(SfAppConfigUtils.getLastDim(appConfig, "stock", "t1"));
        assertNull(SfAppConfigUtils.getLastDim(appConfig, "sales", "t9"));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aTemplateWithoutDimensionsThrows() {
        SfAppConfigUtils.getLastDim(appConfig, "sales", "empty");
    }

    @Test
    public void typeMapOfASchemeSkipsDimensionsWithoutTypes() {
        // Only dimension product has an ftype (p1); org and cust have none, and the map still
        // holds p1.
        SchemeConfig scheme = JSON.parseObject("{\"fdatasource\":\"sales\",\"fschemetemplate\":\"t1\",\"product\":[\"p1\"]}", SchemeConfig.class);
        assertTrue(scheme.getFidFTypeMap(appConfig).containsKey("p1"));
    }
}
