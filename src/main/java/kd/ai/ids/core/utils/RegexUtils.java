/*
 * Checks the shape of a string with regular expressions. Each method calls matches, so a null
 * input throws NullPointerException.
 */
package kd.ai.ids.core.utils;

/**
 * 正则表达式工具类
 */
public class RegexUtils {

    public static boolean isInt(String input) {
        // ^[1-9]\d{0,11}$表示非0开头，最多12个数字
        String regex = "^[1-9]\\d{0,11}$";
        return input.matches(regex);
    }

    public static boolean isLong(String input) {
        // ^[1-9]\d{12,}$表示非0开头，至少13个数字
        String regex = "^[1-9]\\d{12,}$+";
        return input.matches(regex);
    }

    public static boolean isDecimal(String input) {
        // The input must be digits followed by either a fractional part or an exponent: "1.5" and
        // "2e10" pass, but "1" and ".5" do not.
        String regex = "^[0-9]+(\\.[0-9]+|([eE][-+]?[0-9]+))$";
        return input.matches(regex);
    }

    public static boolean isDate(String input) {
        String regex = "^\\d{4}-\\d{2}-\\d{2}$";
        return input.matches(regex);
    }

    public static boolean isDateTime(String input) {
        // The leading and trailing .* let the date-time appear anywhere in the text, while isDate
        // must match the whole string.
        String regex = ".*\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}.*";
        return input.matches(regex);
    }

}
