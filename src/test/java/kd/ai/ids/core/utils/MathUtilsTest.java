/*
 * Pins what MathUtils.normalNum gives by example: eight-digit values are shown in 万 and nine-digit
 * ones in 亿, with one decimal and comma grouping, while 1234 and the empty string come back
 * unchanged.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void numbersAreShownInWanOrYiWithOneDecimal() {
        assertEquals("1.2 亿", MathUtils.normalNum("123456789"));
        assertEquals("12,345.7 亿", MathUtils.normalNum("1234567890123"));
        assertEquals("1.2 万", MathUtils.normalNum("12345"));
        // 19999 / 10000 = 1.9999, which rounds up to 2.0 and keeps the trailing zero.
        assertEquals("2.0 万", MathUtils.normalNum("19999"));
        assertEquals("1,234.6 万", MathUtils.normalNum("12345678"));
        assertEquals("1234", MathUtils.normalNum("1234"));
        assertEquals("", MathUtils.normalNum(""));
    }
}
