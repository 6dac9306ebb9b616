/*
 * Turns a string of digits into a short label in Chinese units: 亿 for nine or more digits, 万 for
 * five to eight digits, and shorter strings are returned as they are.
 */
package kd.ai.ids.core.utils;

import java.text.DecimalFormat;

/**
 * Description: 数学计算工具类
 */
public class MathUtils {

    private MathUtils() {
        // 私有化
    }

    private static final int YI_LEN = 9;

    private static final int WAN_LEN = 5;

    public static String normalNum(String numStr) {
        int len = numStr.length();
        if (len >= YI_LEN) {
            // The dot goes eight places from the right, which divides by 10^8: "123456789" becomes
            // 1.23456789, and the one-decimal pattern formats it as "1.2 亿".
            String commaLeftStr = numStr.substring(0, len - YI_LEN + 1);
            String commaRightStr = numStr.substring(len - YI_LEN + 1);
            String newStr = commaLeftStr + "." + commaRightStr;
            double newStrNum = Double.parseDouble(newStr);
            DecimalFormat df = new DecimalFormat("#,###.0");
            return df.format(newStrNum) + " 亿";
        } else if (len >= WAN_LEN) {
            // Here the dot goes four places from the right, so "12345" becomes 1.2345 and then
            // "1.2 万".
            String commaLeftStr = numStr.substring(0, len - WAN_LEN + 1);
            String commaRightStr = numStr.substring(len - WAN_LEN + 1);
            String newStr = commaLeftStr + "." + commaRightStr;
            double newStrNum = Double.parseDouble(newStr);
            DecimalFormat df = new DecimalFormat("#,###.0");
            return df.format(newStrNum) + " 万";
        } else {
            return numStr;
        }
    }

}
