// Stand-in for the host platform (kd.bos): string helpers.
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /** Splits on any of the separator characters; empty parts are dropped, null gives null. */
    public static String[] split(String str, String separatorChars) {
        return org.apache.commons.lang3.StringUtils.split(str, separatorChars);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(a, b);
    }

    public static boolean containsIgnoreCase(String str, String search) {
        return org.apache.commons.lang3.StringUtils.containsIgnoreCase(str, search);
    }

    public static boolean contains(String str, String search) {
        return org.apache.commons.lang3.StringUtils.contains(str, search);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return org.apache.commons.lang3.StringUtils.startsWithIgnoreCase(str, prefix);
    }

    public static String trim(String str) {
        return org.apache.commons.lang3.StringUtils.trim(str);
    }
}
