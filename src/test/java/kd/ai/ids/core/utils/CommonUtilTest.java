/*
 * Checks that getStackTrace returns the exception's message, or null when it has none, and that
 * safeClose closes a stream once, swallows an IOException from close, and accepts null.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void stackTraceGivesTheMessage() {
        assertEquals("boom", CommonUtil.getStackTrace(new IllegalStateException("boom")));
        assertNull(CommonUtil.getStackTrace(new IllegalStateException()));
    }

    @Test
    public void safeCloseClosesAndSwallowsFailures() {
        // An array, so the anonymous class can count calls.
        final int[] closed = {0};
        CommonUtil.safeClose(new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0]++;
            }
        });
        assertEquals(1, closed[0]);
        CommonUtil.safeClose(new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public void close() throws IOException {
                // The test passes only if safeClose does not let this escape.
                throw new IOException("closing failed");
            }
        });
        CommonUtil.safeClose(null);
    }
}
