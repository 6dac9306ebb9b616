/*
 * Fixes the edges of RegexUtils' checks by example. isInt takes up to twelve digits and isLong
 * thirteen or more, and neither takes a leading zero or a sign. isDecimal takes 0.5 and 1e3 but
 * not 1.5e3 or .5. isDate wants a bare date, and isDateTime a date-time with a fraction.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void intsHaveUpToTwelveDigitsAndLongsMore() {
        assertTrue(RegexUtils.isInt("123456789012"));
        assertFalse(RegexUtils.isInt("1234567890123"));
        assertFalse(RegexUtils.isInt("0"));
        assertFalse(RegexUtils.isInt("-1"));
        assertTrue(RegexUtils.isLong("1234567890123"));
        assertFalse(RegexUtils.isLong("123456789012"));
        assertFalse(RegexUtils.isLong("0123456789012"));
    }

    @Test
    public void decimalsAndDates() {
        assertTrue(RegexUtils.isDecimal("0.5"));
        assertTrue(RegexUtils.isDecimal("1e3"));
        assertFalse(RegexUtils.isDecimal("1.5e3"));
        assertFalse(RegexUtils.isDecimal(".5"));
        assertTrue(RegexUtils.isDate("2024-03-06"));
        assertFalse(RegexUtils.isDate("2024-03-06 10:00:00"));
        // The leading "at " still passes, so the date-time pattern is not anchored at the start of
        // the string.
        assertTrue(RegexUtils.isDateTime("at 2024-03-06 10:00:00.0"));
        assertFalse(RegexUtils.isDateTime("2024-03-06"));
    }
}
