/*
 * Pins StrUtils' string helpers by example. The cases cover swapping the host of an http or https
 * URL, splitting and quoting comma lists, and left padding. They also cover boolean parsing,
 * reducing a URL to its top domain, building a redirect URL with an encoded next parameter, taking
 * a regex's first group, and cutting long text to a summary.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

public class StrUtilsTest {

    @Test
    public void proxyIpReplacesTheHostOfTheUrl() {
        assertEquals("http://127.0.0.1:9090/ierp", StrUtils.replaceProxyIp("http://localhost:8080/ierp", "127.0.0.1:9090"));
        assertEquals("https://127.0.0.1/ierp", StrUtils.replaceProxyIp("https://host.example/ierp", "127.0.0.1"));
        // An empty proxy leaves the URL as it is, and so does an ftp URL.
        assertEquals("http://localhost/ierp", StrUtils.replaceProxyIp("http://localhost/ierp", ""));
        assertEquals("ftp://localhost/ierp", StrUtils.replaceProxyIp("ftp://localhost/ierp", "127.0.0.1"));
    }

    @Test
    public void splitDropsEmptyTokensAndJoinQuotesEachValue() {
        // Empty tokens between and after commas are dropped, but spaces are kept, so " b" keeps
        // its leading space.
        assertEquals(Arrays.asList("a", " b"), StrUtils.splitStr2List("a,, b,"));
        assertTrue(StrUtils.splitStr2List("").isEmpty());
        assertEquals("'a','b'", StrUtils.valueList2InStr(Arrays.asList("a", "b"), "'"));
        assertEquals("", StrUtils.valueList2InStr(null, "'"));
        assertEquals("a,b", StrUtils.trimSplitChar(",a,b,"));
        assertEquals("", StrUtils.trimSplitChar(null));
        // 11 is padded with 0 to width 5 as 00011; 123456 is already longer than 5 and is not cut.
        assertEquals("00011", StrUtils.leftAddChar("0", 11, 5));
        assertEquals("123456", StrUtils.leftAddChar("0", 123456, 5));
        // TRUE passes with case ignored, yes gives FALSE, and an empty string gives null.
        assertEquals(Boolean.TRUE, StrUtils.str2Boolean("TRUE"));
        assertEquals(Boolean.FALSE, StrUtils.str2Boolean("yes"));
        assertNull(StrUtils.str2Boolean(""));
    }

    @Test
    public void topDomainKeepsTheLastTwoLabelsWithoutPort() {
        // Subdomains, port and path are dropped; a one-label host such as localhost is kept whole.
        assertEquals("example.com", StrUtils.parseTopDomain("https://a.b.example.com:8080/ierp/x"));
        assertEquals("example.com", StrUtils.parseTopDomain("http://example.com"));
        assertEquals("localhost", StrUtils.parseTopDomain("http://localhost:8080"));
        assertNull(StrUtils.parseTopDomain(""));
    }

    @Test
    public void redirectMatcherAndSummary() {
        // The whole URL, query included, is percent-encoded into next, which is joined with ? or,
        // when a query exists, with &.
        assertEquals("http://h/login?next=http%3A%2F%2Fh%2Flogin", StrUtils.getSupersetRedirectUrl("http://h/login"));
        assertEquals("http://h/l?a=1&next=http%3A%2F%2Fh%2Fl%3Fa%3D1", StrUtils.getSupersetRedirectUrl("http://h/l?a=1"));
        // Only the first match's first group is returned; no match gives an empty string.
        assertEquals("12", StrUtils.getMatcher("id=12;id=34", "id=(\\d+)"));
        assertEquals("", StrUtils.getMatcher("none", "id=(\\d+)"));
        // 200 characters come back unchanged; with one more, the text is cut to its first 200 and
        // ... is added.
        String text = StringUtils.repeat('x', 200);
        assertEquals(text, StrUtils.formatLargeTextSummary(text));
        assertEquals(text + "...", StrUtils.formatLargeTextSummary(text + "y"));
    }
}
