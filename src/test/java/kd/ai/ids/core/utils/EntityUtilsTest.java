/*
 * Checks EntityUtils. A model catalog is flattened into head and child tables. Field keys are
 * looked up by field name, and a pk type is judged numeric or not. A field type and role are
 * inferred from a sample value or a metadata property, and a JSON filter is turned into QFilters
 * that select stored bills.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.Test;
import standin.data.Store;

public class EntityUtilsTest {

    @Test
    public void catalogGivesTablesWithChildrenAndSkipsFieldlessEntities() {
        // Three levels of nesting lead to the entity nodes. The node without an entity, the null
        // field, and the fieldless entry "empty" are expected to be dropped, while the child "sub"
        // of the fieldless entry is kept.
        String catalog = "{children:[{children:[{children:[{text:'no entity'},{entity:{id:'b1',key:'bill',name:'Bill',"
                + "tableName:'t_bill',pkFieldName:'id',pkFieldType:'bigint',uploadType:1,incrementField:'modifytime',"
                + "fields:[{key:'BillNo',fieldName:'fbillno',fieldType:'STRING'},null],"
                + "children:[{id:'e1',key:'entry',isFormGroup:1,fields:[{key:'qty',fieldName:'fqty'}]},"
                + "{id:'e2',key:'empty',fields:[],children:[{id:'s1',key:'sub',fields:[{key:'lot',fieldName:'flot'}]}]}]}}]}]}]}";
        List<EntityTable> tables = EntityUtils.getEntityTableList(JSON.parseObject(catalog).toJavaObject(EntityCatalog.class));
        List<String> seen = new ArrayList<>();
        for (EntityTable t : tables) {
            // Each table is shown as id/key<parent uploadType fieldCount. A head has an empty
            // parent, which prints as "< ".
            seen.add(t.getEntityId() + "/" + t.getKey() + "<" + t.getParentEntityId() + " " + t.getUploadType() + " " + t.getFields().size());
        }
        // Children take the head's uploadType of 1, and "sub" is listed under the head's id b1.
        assertEquals("[b1/bill< 1 1, e1/entry<b1 1 1, b1/sub<b1 1 1]", seen.toString());
        EntityTable head = EntityUtils.getHeadEntityTableList(JSON.parseObject(catalog).toJavaObject(EntityCatalog.class)).get(0);
        // The lookup ignores case, so "billno" finds the key "BillNo" and returns "fbillno". An
        // unknown name is returned unchanged.
        assertEquals("fbillno", EntityUtils.getFieldKeyByFieldName("billno", head));
        assertEquals("other", EntityUtils.getFieldKeyByFieldName("other", head));
        // "bigint" counts as a number and "varchar" does not.
        assertTrue(EntityUtils.pkIsNumber(head.getPkFieldType()));
        assertFalse(EntityUtils.pkIsNumber("varchar"));
    }

    @Test
    public void fieldTypeAndRoleFollowTheValue() {
        // "1234567890123" has 13 digits, which is more than an int can hold, so it is typed LONG.
        // INT and DECIMAL map to METRIC, dates to TIME, and LONG and STRING to DIM.
        String[] values = {"12", "1234567890123", "1.5", "2024-03-01", "2024-03-01 10:00:00", "0", "abc", ""};
        String[] types = {"INT", "LONG", "DECIMAL", "DATE", "DATETIME", "STRING", "STRING", "STRING"};
        String[] roles = {"METRIC", "DIM", "METRIC", "TIME", "TIME", "DIM", "DIM", "DIM"};
        for (int i = 0; i < values.length; i++) {
            String type = EntityUtils.getFieldTypeByFieldValue(values[i]);
            // The sample value is the failure message, so a failing case names its input.
            assertEquals(values[i], types[i], type);
            assertEquals(values[i], roles[i], EntityUtils.getFieldRoleByFieldType(type));
        }
        MainEntityType bill = EntityMetadataCache.getDataEntityType("ids_test_bill");
        assertEquals("DATE", EntityUtils.getFieldTypeNameByDp(bill.getProperty("bizdate")));
        assertEquals("LONG", EntityUtils.getFieldTypeNameByDp(bill.getProperty("id")));
        assertEquals("STRING", EntityUtils.getFieldTypeNameByDp(bill.getProperty("billno")));
    }

    @Test
    public void filterJsonSelectsTheMatchingStoredBills() {
        // Resets the Store, so only the three bills saved here can match.
        Store.reset();
        for (int i = 1; i <= 3; i++) {
            DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("ids_test_bill");
            bill.set("billno", "B" + i);
            bill.set("bizdate", "2024-03-0" + i);
            // The single entry's qty is 2, 4 and 6 for bills B1 to B3.
            bill.getDynamicObjectCollection("entryentity").addNew().set("qty", i * 2);
            SaveServiceHelper.save(new DynamicObject[]{bill});
        }
        // All conditions must hold. All three bills are in the list, the date limit keeps B1 and
        // B2, and qty > 3 drops B1 (qty 2), leaving B2 (qty 4).
        String json = "{filterRow:[{fieldName:'billno',compareType:'in',value:['B1','B2','B3']},"
                + "{fieldName:'bizdate',compareType:'<=',value:['2024-03-02']},"
                + "{fieldName:'entryentity.qty',compareType:'>',value:['3']}]}";
        DynamicObject[] found = BusinessDataServiceHelper.load("ids_test_bill", "billno",
                EntityUtils.transFilterJson2QFilter("ids_test_bill", json).toArray());
        assertEquals(1, found.length);
        assertEquals("B2", found[0].getString("billno"));
    }
}
