package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteNodeLogSaveQuery;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.ISfStandardService;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.TaskUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.service.KDDateUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Recorder;
import standin.data.Store;

/** Jobs 15-17: app execute check, result download into ids_result_all, association schemes into bills. */
public class ResultJobsTest {

    private static final String SUB = "sub1", APP = "app1", MT = "mt1";
    private static final Long USER = 1001L;
    @Rule public final StandIns standIns = new StandIns();
    private final TenantDTO tenant = new TenantDTO();

    @Before
    public void setUp() {
        tenant.setTenantId("tn1");
        tenant.setTenantName("Tenant 1");
        PlanInfo queryPlan = new PlanInfo();
        queryPlan.setId(SUB);
        queryPlan.setNumber(SUB);
        queryPlan.setName("Daily query");
        new JobDispatcherProxy().createPlan(queryPlan);
        standIns.server().putOnlineModels(SUB, JSON.parseArray("[{'fmodeltypeid':'mt1','resultTypeList':[{'id':'order','retentionPeriod':1}]}]"));
    }

    private static ITaskExecuteService service() {
        return Services.get(ITaskExecuteService.class);
    }

    private static DynamicObject save(DynamicObject obj) {
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    private static DynamicObject scheme(String bizobj, String resulttype, String status, String... mapping) {
        DynamicObject form = BusinessDataServiceHelper.newDynamicObject("bos_bizobject");
        form.set("number", bizobj);
        DynamicObject s = BusinessDataServiceHelper.newDynamicObject("ids_biz_associate_scheme");
        s.set("number", "S-" + bizobj);
        s.set("appid", APP);
        s.set("status", status);
        s.set("modeltypeid", MT);
        s.set("modeltypename", "model 1");
        s.set("resulttype", resulttype);
        s.set("bizobj", save(form).getPkValue());
        DynamicObjectCollection rows = s.getDynamicObjectCollection("field_mapping_entry");
        for (int i = 0; i < mapping.length; i += 2) {
            DynamicObject row = rows.addNew();
            row.set("quotefield", mapping[i]);
            row.set("bizobjfield", mapping[i + 1]);
        }
        return save(s);
    }

    private static void result(String resulttype, Date createtime, String data) {
        DynamicObject r = BusinessDataServiceHelper.newDynamicObject("ids_result_all");
        r.set("appid", APP);
        r.set("modelid", resulttype);
        r.set("fstoreid", MT);
        r.set("createtime", createtime);
        r.set("data_tag", "[" + data + "]");
        save(r);
    }

    private static List<DynamicObject> all(String formId) {
        return Store.find(formId, null);
    }

    private static DynamicObject orderScheme(String status) {
        return scheme("test_order", "order", status, "cust", "customer", "day", "orderdate",
                "mat", "test_order_entry.material", "qty", "test_order_entry.qty");
    }

    private void exportLog(int status, String filePaths) {
        JSONObject log = new JSONObject();
        log.put("fmodeltypeid", MT);
        log.put("resultType", "order");
        log.put("executeStatus", status);
        log.put("failMsg", status == 30 ? "export failed" : null);
        log.put("filePaths", filePaths);
        log.put("metadata", "{'columnDetails':[{'fieldName':'ID'},{'fieldName':'APP_ID'},{'fieldName':'MODEL_ID'},"
                + "{'fieldName':'FSTORE_ID'},{'fieldName':'DATA'},{'fieldName':'CREATE_TIME'}]}");
        standIns.server().addResultExportLog(SUB, log);
    }

    private static String order(String cust, String mat, String qty) {
        return "{'cust':'" + cust + "','day':'2024-05-01','mat':'" + mat + "','qty':'" + qty + "'}";
    }

    /** A result file line: id, app, result type, model type, data and create time, separated by \\u0001. */
    private static String line(String data, String createtime) {
        return String.join("\u0001", "7", APP, "order", MT, "[" + data + "]", createtime);
    }

    private void query() {
        service().queryData(StandIns.ORG_ID, SUB, APP, tenant, "Daily query", 0, 0, USER, null);
    }

    @Test
    public void appExecuteCheckQueriesOnceTheModelIsCalculated() {
        TaskUtils.createAppExecuteCheckTask(tenant, USER, StandIns.ORG_ID, "ex1", "mv1", APP, SUB);
        service().appExecuteCheck(0, "ex1", StandIns.ORG_ID, SUB, APP, tenant, USER);
        assertTrue(ScheduleService.plans().containsKey("ex1"));
        assertEquals(0, standIns.server().executeLogs().size());

        AppExecuteNodeLogSaveQuery node = new AppExecuteNodeLogSaveQuery();
        node.setExecuteId("ex1");
        node.setSubServiceId(SUB);
        node.setNode("model_calculate");
        node.setExecuteStatus(20);
        Services.get(ISfStandardService.class).appEexecuteLogNodeSave(node);
        service().appExecuteCheck(0, "ex1", StandIns.ORG_ID, SUB, APP, tenant, USER);
        assertTrue(!ScheduleService.plans().containsKey("ex1") && ScheduleService.plans().containsKey(SUB));
        assertEquals("Daily query", standIns.server().executeLogs().get(0).getString("taskName"));
        assertTrue(standIns.server().appExecuteLog("ex1").toJSONString().contains("data_calling"));

        // a manual execution has no plan numbered by the sub-service: the query still runs
        new JobDispatcherProxy().deletePlan(SUB);
        node.setExecuteId("ex2");
        Services.get(ISfStandardService.class).appEexecuteLogNodeSave(node);
        service().appExecuteCheck(0, "ex2", StandIns.ORG_ID, SUB, APP, tenant, USER);
        assertEquals(2, standIns.server().executeLogs().size());
    }

    @Test
    public void resultFilesBecomeResultRowsThenEnabledSchemesRun() {
        String today = String.format("%tF", new Date());
        standIns.server().putObject("res/a", line(order("c1", "m1", "5"), today) + "\n" + line(order("c2", "m1", "1"), today));
        standIns.server().putObject("res/b", line(order("c1", "m2", "7"), today + " 08:30:00"));
        exportLog(20, "/res/a,/res/b");
        result("order", KDDateUtils.addDays(new Date(), -3), order("c0", "m1", "9"));
        orderScheme("1");
        orderScheme("0");

        query();

        List<DynamicObject> rows = all("ids_result_all");
        assertEquals(3, rows.size());
        StringBuilder seen = new StringBuilder();
        for (DynamicObject row : rows) {
            assertTrue(!"7".equals(row.getString("id")));
            seen.append(row.getString("appid")).append(row.getString("modelid")).append(row.getString("fstoreid"))
                    .append(JSON.parseArray(row.getString("data_tag")).getJSONObject(0).getString("cust"))
                    .append(String.format(" %tF %<tT;", row.getDate("createtime")));
        }
        assertEquals(String.format("app1ordermt1c1 %1$s 00:00:00;app1ordermt1c2 %1$s 00:00:00;app1ordermt1c1 %1$s 08:30:00;", today),
                seen.toString());
        assertEquals(3, rows.stream().map(DynamicObject::getPkValue).distinct().count());
        assertEquals(3L, standIns.server().detailLogs().get(0).getLongValue("syncCount"));
        assertEquals(20, standIns.server().executeLogs().get(0).getIntValue("executeStatus"));
        assertEquals(2, all("test_order").size());
    }

    @Test
    public void failedExportMarksTheExecutionFailedAndSetsARetryPlan() {
        exportLog(30, null);
        orderScheme("1");
        query();
        assertEquals(30, standIns.server().executeLogs().get(0).getIntValue("executeStatus"));
        assertEquals("export failed", standIns.server().executeLogs().get(0).getString("failMsg"));
        assertEquals(0, all("test_order").size());
        Calendar cutOff = Calendar.getInstance();
        cutOff.set(Calendar.HOUR_OF_DAY, 23);
        cutOff.set(Calendar.MINUTE, 0);
        boolean retryToday = System.currentTimeMillis() + 1800000L < cutOff.getTimeInMillis();
        assertEquals(retryToday, ScheduleService.plans().containsKey(SUB + "_r"));
        assertTrue(ScheduleService.plans().containsKey(SUB));
    }

    @Test
    public void unreadableResultFileMarksTheExecutionFailed() {
        standIns.server().putObject("res/bad", "7\u0001" + APP);
        exportLog(20, "/res/bad");
        query();
        assertEquals(30, standIns.server().executeLogs().get(0).getIntValue("executeStatus"));
    }

    @Test
    public void schemeMakesOneBillPerHeadKeyFromTodaysFilteredResults() throws Exception {
        DynamicObject s = orderScheme("1");
        s.set("filtercondition", "qty > 2");
        s.set("receivenotice", true);
        s.set("eventnumber", "ev1");
        s.set("region", "r1");
        s.set("queue", "q1");
        Date now = new Date();
        result("order", now, order("c1", "m1", "5"));
        result("order", now, order("c2", "m1", "1"));
        result("order", now, order("c1", "m2", "7"));
        result("order", KDDateUtils.addDays(now, -1), order("c3", "m1", "9"));

        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, null);

        List<DynamicObject> bills = all("test_order");
        assertEquals(1, bills.size());
        assertEquals("c1", bills.get(0).getString("customer"));
        assertEquals("2024-05-01", String.format("%tF", bills.get(0).getDate("orderdate")));
        DynamicObjectCollection entries = bills.get(0).getDynamicObjectCollection("test_order_entry");
        assertEquals(2, entries.size());
        assertEquals("m2", entries.get(1).getString("material"));
        assertEquals(0, new BigDecimal("7").compareTo(entries.get(1).getBigDecimal("qty")));
        assertEquals(2, entries.get(1).get("seq"));
        List<Recorder.Sent> sent = Recorder.await(2, 5000);
        assertEquals(2, sent.size());
        for (Recorder.Sent m : sent) {
            assertTrue(m.to, m.to.equals("ev1") || m.to.equals("r1/q1"));
            assertEquals("S-test_order", JSON.parseObject(JSON.parseObject(m.body).getString("params")).getString("number"));
        }

        // a value that does not convert: no bill and no message of success
        Recorder.clear();
        result("order", now, order("c4", "m1", "x"));
        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, null);
        assertEquals(1, all("test_order").size());
        assertTrue(Recorder.await(1, 500).isEmpty());
    }

    @Test
    public void salesPlanSchemeCreatesItsPeriodOnceWithIndicatorRows() {
        DynamicObject s = scheme("ids_salesplan", "sales", "1", "mt", "modeltypeid",
                "mat", "ids_salesplan_entry.material", "price", "ids_salesplan_entry.price",
                "ind", "ids_salesplan_indicator.indicator", "v1", "ids_salesplan_indicator.value1",
                "v2", "ids_salesplan_indicator.value2");
        JSONObject config = JSON.parseObject("{'fbilltitle':'2024-06','fpreperiods':['2024-06','2024-07']}");
        standIns.server().putModelConfigItem(SUB, "salesplan_config_" + MT, config);
        result("sales", new Date(), "{'mt':'mt1','mat':'m1','price':'2.5','ind':'fpreqty','v1':'10','v2':'3'}");
        result("sales", new Date(), "{'mt':'mt1','mat':'m2','price':'4','ind':'fpreqty','v1':'1','v2':'0'}");

        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, null);
        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, null);

        List<DynamicObject> periods = all("ids_salesplan_period");
        assertEquals(1, periods.size());
        DynamicObject period = periods.get(0);
        assertEquals("2024-06", period.getString("name"));
        assertEquals("1", period.getString("enable"));
        assertEquals(period.getPkValue(), period.get("masterid"));
        List<DynamicObject> plans = all("ids_salesplan");
        assertEquals(1, plans.size());
        DynamicObject plan = plans.get(0);
        assertEquals(period.getPkValue(), plan.get("periodid"));
        assertEquals("IDS_SALESPLAN-000001", plan.getString("billno"));
        DynamicObjectCollection entries = plan.getDynamicObjectCollection("ids_salesplan_entry");
        assertEquals(2, entries.size());
        StringBuilder rows = new StringBuilder();
        for (DynamicObject row : entries.get(0).getDynamicObjectCollection("ids_salesplan_indicator")) {
            rows.append(row.get("seq")).append(row.getString("indicator")).append(':')
                    .append(row.getBigDecimal("value1").stripTrailingZeros().toPlainString()).append('/')
                    .append(row.getBigDecimal("value2").stripTrailingZeros().toPlainString()).append(' ');
        }
        assertEquals("1fpreqty:10/3 2ffillqty:10/3 3fpreamount:25/7.5 4ffillamount:25/7.5 ", rows.toString());
    }

    @Test
    public void requirePlanSchemeNeedsPushDownParams() {
        DynamicObject s = scheme("ids_requireplan_entry", "require", "1", "mat", "material", "qty", "qty");
        standIns.server().putModelConfigItem(SUB, "requireplan_config_" + MT, JSON.parseObject("{'fdays':7}"));
        result("require", new Date(), "{'mat':'m1','qty':'3'}");
        result("require", new Date(), "{'mat':'m2','qty':'4'}");

        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, null);
        assertEquals(0, all("ids_requireplan").size() + all("ids_requireplan_entry").size());

        RequirePlanPushDownParams params = new RequirePlanPushDownParams();
        params.setBillTitle("RP-1");
        params.setPeriodId(9L);
        service().executeBizAssociateSchemeTask(new DynamicObject[]{s}, StandIns.ORG_ID, SUB, USER, params);
        List<DynamicObject> plans = all("ids_requireplan");
        assertEquals(1, plans.size());
        assertEquals("RP-1", plans.get(0).getString("billtitle"));
        assertEquals(7, JSON.parseObject(plans.get(0).getString("config_tag")).getIntValue("fdays"));
        List<DynamicObject> entries = all("ids_requireplan_entry");
        assertEquals(2, entries.size());
        for (DynamicObject e : entries) {
            assertEquals(plans.get(0).getPkValue(), e.get("requireplanid"));
        }
    }
}
