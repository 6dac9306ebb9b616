/*
 * Checks ListUtils: diff removes every copy of each element of the second list while keeping order
 * and inputs, and subLastN keeps the last n elements.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListUtilsTest {

    @Test
    public void diffDropsEveryCopyAndLeavesTheInputs() {
        List<String> left = Arrays.asList("a", "b", "a", "c");
        // Both copies of "a" are removed, and "x", which is not in the left list, has no effect.
        assertEquals(Arrays.asList("b", "c"), ListUtils.diff(left, Arrays.asList("a", "x")));
        // The input is untouched. Arrays.asList is fixed-size, so any removal from it would throw.
        assertEquals(Arrays.asList("a", "b", "a", "c"), left);
        // A null right side gives the left list back, and a null left side gives an empty list.
        assertEquals(left, ListUtils.diff(left, null));
        assertTrue(ListUtils.diff(null, left).isEmpty());
    }

    @Test
    public void lastNKeepsTheTail() {
        List<Integer> list = Arrays.asList(1, 2, 3, 4);
        assertEquals(Arrays.asList(3, 4), ListUtils.subLastN(list, 2));
        assertTrue(ListUtils.subLastN(list, 0).isEmpty());
        // When n is at least the size, the same list instance comes back; a null list gives null.
        assertSame(list, ListUtils.subLastN(list, 4));
        assertSame(list, ListUtils.subLastN(list, 9));
        assertNull(ListUtils.subLastN(null, 2));
    }
}
