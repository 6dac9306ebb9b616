/*
 * Checks executeBizTransSchemeTask, which turns cached rows into saved bills of a test form
 * through a scheme's field mapping. Rows sharing all mapped head values become one bill, rows
 * sharing their entry values within it become one entry, and each row adds one sub-entry under
 * that entry. A filter condition drops rows first, and a scheme without a head mapping saves
 * nothing. An event is sent only when notice is asked for with an event number and the bill saves.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.entity.model.gpe.PlainField;
import kd.ai.ids.core.service.IGpeTaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.AlgoUtils;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Recorder;
import standin.data.DataSets;
import standin.data.Store;

public class GpeTaskExecuteServiceImplTest {

    private static final String BILL = "ids_test_bill";
    /**
     * These are the column names of the cached rows, and setUp pairs each one with the type at the
     * same index.
     */
    private static final String[] KEYS = {"customer", "day", "material", "qty", "lot"};

    @Rule public final StandIns standIns = new StandIns();
    /**
     * plainFields tells the service the column types, and meta describes the same columns for the
     * cached data set.
     */
    private final List<PlainField> plainFields = new ArrayList<>();
    private RowMeta meta;
    /**
     * This is the id under which DataSets holds the rows. A test needing other rows caches them
     * again and replaces it before run.
     */
    private String cacheId;

    @Before
    public void setUp() {
        String[] types = {"STRING", "DATE", "STRING", "DECIMAL", "STRING"};
        Field[] fields = new Field[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            PlainField pf = new PlainField();
            pf.setFieldKey(KEYS[i]);
            pf.setFieldType(types[i]);
            plainFields.add(pf);
            // The algo field type is derived from the same type name as the plain field, so both
            // descriptions agree.
            fields[i] = new Field(KEYS[i], AlgoUtils.getAlgoDataType(types[i]));
        }
        Date day01 = java.sql.Date.valueOf("2024-03-01");
        Date day02 = java.sql.Date.valueOf("2024-03-02");
        meta = new RowMeta(fields);
        // The four rows are two C1 rows that differ only in lot, a third C1 row with another
        // material, and one C2 row on the next day.
        cacheId = DataSets.cache(meta, Arrays.asList(
                new Object[]{"C1", day01, "M1", new BigDecimal(2), "L1"},
                new Object[]{"C1", day01, "M1", new BigDecimal(2), "L2"},
                new Object[]{"C1", day01, "M2", new BigDecimal(5), "L3"},
                new Object[]{"C2", day02, "M1", new BigDecimal(1), "L4"}));
    }

    /**
     * Saves the bill's business object and a scheme pointing at it, adding one mapping row per
     * pair of arguments (cached column first, bill field second), so the arguments must come in
     * pairs. The entryentity. and subentryentity. prefixes place the target field below the head.
     * The scheme is returned as read back from Store.
     */
    private DynamicObject scheme(String filter, String... mapping) {
        DynamicObject bizobj = BusinessDataServiceHelper.newDynamicObject("bos_bizobject");
        bizobj.set("number", BILL);
        SaveServiceHelper.save(new DynamicObject[]{bizobj});
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("ids_gpe_biz_trans_scheme");
        scheme.set("number", "S1");
        scheme.set("bizobj", bizobj);
        scheme.set("filtercondition", filter);
        for (int i = 0; i < mapping.length; i += 2) {
            DynamicObject row = scheme.getDynamicObjectCollection("field_mapping_entry").addNew();
            row.set("quotefield", mapping[i]);
            row.set("bizobjfield", mapping[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{scheme});
        return Store.get("ids_gpe_biz_trans_scheme", scheme.getPkValue());
    }

    /**
     * Maps customer to the bill number, day to the bill date, material and qty to entry fields,
     * and lot to a sub-entry field.
     */
    private DynamicObject fullScheme(String filter) {
        return scheme(filter, "customer", "billno", "day", "bizdate", "material", "entryentity.material",
                "qty", "entryentity.qty", "lot", "subentryentity.lot");
    }

    /**
     * Returns every bill saved so far, not only this run's, so bills from repeated runs in one
     * test add up.
     */
    private List<DynamicObject> run(DynamicObject scheme) {
        Services.get(IGpeTaskExecuteService.class).executeBizTransSchemeTask(scheme, cacheId, plainFields, "test");
        return Store.find(BILL, null);
    }

    /** "billno date: seq material x qty [seq lot ...] ..." of a saved bill. */
    private static String describe(DynamicObject bill) {
        // Example: entry 1 with material M1, qty 2 and sub-entries L1 and L2 prints as
        // 1M1x2[1L12L2]. Sequence numbers restart at 1 within each entry.
        StringBuilder sb = new StringBuilder(bill.getString("billno") + String.format(" %tF:", bill.getDate("bizdate")));
        for (DynamicObject entry : bill.getDynamicObjectCollection("entryentity")) {
            // stripTrailingZeros makes a qty of 2.00 print as 2.
            sb.append(' ').append(entry.get("seq")).append(entry.getString("material")).append('x')
                    .append(entry.getBigDecimal("qty").stripTrailingZeros().toPlainString()).append('[');
            for (DynamicObject sub : entry.getDynamicObjectCollection("subentryentity")) {
                sb.append(sub.get("seq")).append(sub.getString("lot"));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @Test
    public void rowsBecomeOneBillPerHeadKeyWithEntriesAndSubEntries() {
        // The three C1 rows of 2024-03-01 make one bill. Its two M1 rows with equal qty share one
        // entry and keep their lots as two sub-entries.
        List<DynamicObject> bills = run(fullScheme(null));
        assertEquals(2, bills.size());
        assertEquals("C1 2024-03-01: 1M1x2[1L12L2] 2M2x5[1L3]", describe(bills.get(0)));
        assertEquals("C2 2024-03-02: 1M1x1[1L4]", describe(bills.get(1)));
    }

    @Test
    public void filterConditionDropsRows() {
        // qty > 1 drops the C2 row, and lot != 'L2' drops the second M1 row, leaving one bill with
        // a single sub-entry under M1.
        List<DynamicObject> bills = run(fullScheme("qty > 1 and lot != 'L2'"));
        assertEquals(1, bills.size());
        assertEquals("C1 2024-03-01: 1M1x2[1L1] 2M2x5[1L3]", describe(bills.get(0)));

        // an unmapped plain field keeps its own type, so the filter compares its numbers
        List<DynamicObject> more = run(scheme("qty > 1", "customer", "billno", "material", "entryentity.material"));
        // The three C1 rows pass and make a second C1 bill after the first run's bill, while the
        // C2 row with qty 1 is dropped.
        assertEquals(2, more.size());
        assertEquals("C1", more.get(1).getString("billno"));
    }

    @Test
    public void headValuesThatJoinAlikeMakeTwoBills() {
        Date day = java.sql.Date.valueOf("2024-03-01");
        // Joined without a separator, customer and lot would read C12 for both rows. Two bills
        // show that the head values are kept apart.
        cacheId = DataSets.cache(meta, Arrays.asList(
                new Object[]{"C1", day, "M1", new BigDecimal(2), "2"},
                new Object[]{"C12", day, "M1", new BigDecimal(2), ""}));
        assertEquals(2, run(scheme(null, "customer", "billno", "lot", "remark", "material", "entryentity.material")).size());
    }

    @Test
    public void schemeWithoutHeadMappingSavesNothing() {
        // With only entry mappings, or with no mappings at all, no bill is saved.
        assertTrue(run(scheme(null, "material", "entryentity.material", "qty", "entryentity.qty")).isEmpty());
        assertTrue(run(scheme(null)).isEmpty());
    }

    @Test
    public void eventIsSentOnlyWhenAskedForWithAnEventNumber() throws Exception {
        // Of the first three runs, only the third has both receivenotice set and a non-empty event
        // number. The ev1 run lacks the notice flag, and the second run lacks an event number.
        DynamicObject scheme = fullScheme(null);
        scheme.set("eventnumber", "ev1");
        run(scheme);
        scheme.set("receivenotice", true);
        scheme.set("eventnumber", "");
        run(scheme);
        scheme.set("eventnumber", "ev2");
        run(scheme);
        // a value that does not convert: the bill is not saved and no event is sent
        DynamicObject failing = scheme(null, "customer", "billno", "lot", "entryentity.qty");
        failing.set("receivenotice", true);
        failing.set("eventnumber", "ev3");
        run(failing);
        // Recorder is asked for up to two sends within 1000 ms, so an extra send would show in the
        // count of one.
        List<Recorder.Sent> sent = Recorder.await(2, 1000);
        assertEquals(1, sent.size());
        assertEquals("ev2", sent.get(0).to);
        // The body's params field is itself JSON text, so it is parsed a second time to reach the
        // scheme number S1.
        assertEquals("S1", JSON.parseObject(JSON.parseObject(sent.get(0).body).getString("params")).getString("number"));
    }
}
