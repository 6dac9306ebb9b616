package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.enumtype.ExecuteTypeEnum;
import kd.ai.ids.core.service.ISfStandardService;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.DateUtils;
import kd.ai.ids.core.utils.TaskUtilsTest;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** The host's rows of the cataloged entities go to the object store, then the cloud's work starts. */
public class UploadDataTest {

    private static final String CATALOG = "{children:[{children:[{children:[{entity:{id:'ids_upload_bill',"
            + "key:'ids_upload_bill',name:'bill',tableName:'t_upload_bill',pkFieldName:'id',pkFieldType:'LONG',"
            + "isFormGroup:0,uploadType:%d,incrementField:'modifytime',"
            + "fields:[{key:'id',fieldName:'id'},{key:'billno',fieldName:'billno'}],"
            + "children:[{id:'entryentity',key:'entryentity',name:'entry',tableName:'t_upload_entry',"
            + "pkFieldName:'entryentity.id',pkFieldType:'LONG',isFormGroup:0,fields:[{key:'entryid',fieldName:'entryentity.id'},"
            + "{key:'billid',fieldName:'id'},{key:'material',fieldName:'entryentity.material'}]}]}}]}]}]}";

    @Rule public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        standIns.server().addModel("mv1", "model one", "db1", JSON.parseObject(String.format(CATALOG, 0)));
        standIns.server().addModel("mv2", "model two", "db1", JSON.parseObject(String.format(CATALOG, 1)));
        saveBill(1, "B1", "2024-01-01 10:00:00", 11, 12);
        saveBill(2, "B2", "2024-01-02 10:00:00", 21);
    }

    private static void saveBill(long id, String billno, String modifytime, long... entryIds) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ids_upload_bill");
        bill.set("id", id);
        bill.set("billno", billno);
        bill.set("modifytime", DateUtils.parseDate(modifytime, "yyyy-MM-dd HH:mm:ss"));
        for (long entryId : entryIds) {
            DynamicObject row = bill.getDynamicObjectCollection("entryentity").addNew();
            row.set("id", entryId);
            row.set("material", "m" + entryId);
        }
        SaveServiceHelper.save(new DynamicObject[]{bill});
    }

    private static void upload(String modelVersionId, int executeType, long userId, String subServiceId, String executeId) {
        Services.get(ITaskExecuteService.class).uploadData(StandIns.ORG_ID, modelVersionId, TaskUtilsTest.tenant(), "app1",
                "upload task", executeType, userId, subServiceId, executeId);
    }

    /** The detail logs of the last execution by table name. */
    private Map<String, JSONObject> lastDetailLogs() {
        long executeLogId = standIns.server().executeLogs().get(standIns.server().executeLogs().size() - 1).getLongValue("id");
        Map<String, JSONObject> byTable = new HashMap<>();
        for (JSONObject d : standIns.server().detailLogs()) {
            if (d.getLongValue("executeLogId") == executeLogId) {
                byTable.put(d.getString("tableName"), d);
            }
        }
        return byTable;
    }

    private String uploaded(JSONObject detailLog) {
        return standIns.server().object(detailLog.getString("filePath"));
    }

    @Test
    public void manualRunUploadsEachTableThenStartsTheWorkAndTheCheckTask() {
        DynamicObject user = BusinessDataServiceHelper.newDynamicObject("bos_user");
        user.set("name", "alice");
        SaveServiceHelper.save(new DynamicObject[]{user});

        upload("mv1", ExecuteTypeEnum.MANUAL.getKey(), (Long) user.getPkValue(), "sub1", "e1");

        Map<String, JSONObject> logs = lastDetailLogs();
        JSONObject head = logs.get("t_upload_bill");
        JSONObject entry = logs.get("t_upload_entry");
        assertEquals("1\u0001B1\n2\u0001B2", uploaded(head));
        assertEquals("11\u00011\u0001m11\n12\u00011\u0001m12\n21\u00012\u0001m21", uploaded(entry));
        assertEquals(2, head.getIntValue("syncCount"));
        assertEquals(2, head.getIntValue("totalCount"));
        assertEquals(3, entry.getIntValue("syncCount"));
        assertEquals(3, entry.getIntValue("totalCount"));
        assertEquals(20, head.getIntValue("executeStatus"));
        assertEquals(20, standIns.server().executeLogs().get(0).getIntValue("executeStatus"));

        JSONObject runwork = standIns.server().requests("/ids/ids/app/customer/task/runwork").get(0);
        assertEquals("e1", runwork.getString("executeId"));
        assertEquals(2, runwork.getJSONArray("tableList").size());
        JSONObject appLog = standIns.server().appExecuteLog("e1");
        assertEquals("alice", appLog.getString("userName"));
        Map<String, Integer> nodes = new HashMap<>();
        for (JSONObject node : appLog.getJSONArray("nodeLogList").toJavaList(JSONObject.class)) {
            nodes.put(node.getString("node"), node.getInteger("executeStatus"));
        }
        assertEquals(Integer.valueOf(20), nodes.get("data_preparation"));
        assertEquals(Integer.valueOf(20), nodes.get("model_calculate"));
        assertTrue(Services.get(ISfStandardService.class).canExecuteQueryTask("sub1"));
        assertEquals(4, ScheduleService.jobs().get("e1").getParams().get("taskType"));
        assertEquals("e1", ScheduleService.plans().get("e1").getNumber());
    }

    @Test
    public void incrementalTableUploadsOnlyRowsChangedSinceTheLastIncrement() {
        upload("mv2", ExecuteTypeEnum.CRONTAB.getKey(), 0L, null, "x1");
        assertEquals("1\u0001B1\n2\u0001B2", uploaded(lastDetailLogs().get("t_upload_bill")));

        saveBill(1, "B1", "2024-01-03 10:00:00", 11, 12);
        saveBill(3, "B3", "2024-01-04 10:00:00", 31);
        upload("mv2", ExecuteTypeEnum.CRONTAB.getKey(), 0L, null, "x2");

        Map<String, JSONObject> logs = lastDetailLogs();
        assertEquals("1\u0001B1\n3\u0001B3", uploaded(logs.get("t_upload_bill")));
        assertEquals("11\u00011\u0001m11\n12\u00011\u0001m12\n31\u00013\u0001m31", uploaded(logs.get("t_upload_entry")));
        assertEquals(2, logs.get("t_upload_bill").getIntValue("syncCount"));
        assertEquals(0, ScheduleService.jobs().size());
    }

    @Test
    public void tablesThatFailToUploadAreMarkedFailed() {
        JSONObject model = standIns.server().addModel("mv3", "model three", "db1", JSON.parseObject(String.format(CATALOG, 0)));
        // the head's upload location is gone: its page fails, its entries keep the page's key range
        model.getJSONArray("tableInfoList").removeIf(t -> ((JSONObject) t).getString("tableName").equals("t_upload_bill"));
        upload("mv3", ExecuteTypeEnum.CRONTAB.getKey(), 0L, null, "f1");
        Map<String, JSONObject> logs = lastDetailLogs();
        assertEquals(30, logs.get("t_upload_bill").getIntValue("executeStatus"));
        assertEquals("11\u00011\u0001m11\n12\u00011\u0001m12\n21\u00012\u0001m21", uploaded(logs.get("t_upload_entry")));
        assertEquals(20, logs.get("t_upload_entry").getIntValue("executeStatus"));

        // nor the entries': their upload fails too
        model.getJSONArray("tableInfoList").clear();
        upload("mv3", ExecuteTypeEnum.CRONTAB.getKey(), 0L, null, "f2");
        assertEquals(30, lastDetailLogs().get("t_upload_entry").getIntValue("executeStatus"));
    }
}
