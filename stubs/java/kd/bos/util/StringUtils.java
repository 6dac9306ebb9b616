// Stand-in for the host platform (kd.bos): string helpers.
package kd.bos.util;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
