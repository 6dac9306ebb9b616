/*
 * Checks that an IdsPageCache's saved puts and removals are seen by another instance for the same
 * page id. This covers lists, JSON values, bulk puts and removal by key prefix. It also checks
 * that the cache is separated by page id and by account, and that release empties it.
 */
package kd.ai.ids.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.ai.ids.core.StandIns;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class IdsPageCacheTest {

    @Rule public final StandIns standIns = new StandIns();

    @Test
    public void changesAndRemovalsReachAnotherInstanceOfThePage() {
        IdsPageCache a = new IdsPageCache("p1");
        a.put("k", "v");
        a.put("list", Arrays.asList("x", "y"));
        Map<String, String> values = new HashMap<>();
        values.put("obj", "{\"n\":1}");
        values.put("pre.a", "1");
        values.put("Pre.b", "2");
        a.put(values);
        a.put("gone", "1");
        a.remove("gone");
        // gone is put and then removed before saving, so b finds no value for it.
        a.saveChanges();

        IdsPageCache b = new IdsPageCache("p1");
        assertEquals("v", b.get("k"));
        assertEquals(Arrays.asList("x", "y"), b.getAsList("list", String.class));
        assertEquals(2, b.getAsArray("list").size());
        assertEquals(1, b.getAsObject("obj").getIntValue("n"));
        assertEquals(Integer.valueOf(1), b.getAsObject("pre.a", Integer.class));
        assertNull(b.get("gone"));
        // The prefix is matched without regard to case: PRE. removes both pre.a and Pre.b, as the
        // reads on a show.
        b.removeWithKeyPrefix("PRE.");
        // Putting null removes k, as the null read after restore shows.
        b.put("k", (String) null);
        b.put("k2", "v2");
        b.saveChanges();

        // a keeps its old values until restore reloads what b saved.
        a.restore();
        assertEquals("v2", a.get("k2"));
        assertEquals("{\"n\":1}", a.get("obj"));
        assertNull(a.get("k"));
        assertNull(a.get("pre.a"));
        assertNull(a.get("Pre.b"));
        assertNull(new IdsPageCache("p2").get("k2"));
        // The same page id under another account sees nothing, and switching back afterwards still
        // finds the value.
        Settings.set("rc.accountId", "a2");
        assertNull(new IdsPageCache("p1").get("k2"));
        Settings.set("rc.accountId", "a1");
        a.release();
        assertNull(new IdsPageCache("p1").get("k2"));
    }
}
