/*
 * Checks formatFileSize: below 1024 it shows plain bytes, above that KB, MB or GB with two
 * decimals.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {

    @Test
    public void sizesStepUpAt1024WithTwoDecimals() {
        assertEquals("1023B", FileUtils.formatFileSize(1023));
        assertEquals("1.00KB", FileUtils.formatFileSize(1024));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        // 1048575 bytes is 1023.999 KB. The unit is picked before rounding, so the text reads
        // 1024.00KB, not 1.00MB.
        assertEquals("1024.00KB", FileUtils.formatFileSize(1024 * 1024 - 1));
        assertEquals("1.00MB", FileUtils.formatFileSize(1024 * 1024));
        assertEquals("1.00GB", FileUtils.formatFileSize(1024 * 1024 * 1024));
        assertEquals("0B", FileUtils.formatFileSize(0));
    }
}
