/*
 * String helpers for comma-joined values, left padding, URL host handling, regex extraction and
 * shortening long text. replaceProxyIp builds on getMatcher, and the other methods stand alone.
 */
package kd.ai.ids.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.util.CollectionUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 字符串工具类
 */
public class StrUtils {

    private StrUtils() {
    }

    /**
     * 去除分割字符串两端的分割字符
     *
     * @param joinStr 待处理的分割字符串
     * @return 处理结果
     */
    public static String trimSplitChar(String joinStr) {
        // 去除首字符
        if (StringUtils.startsWithIgnoreCase(joinStr, ",")) {
            // At most one leading comma and one trailing comma are removed before whitespace is
            // trimmed, so ",a,b," gives "a,b" but " ,a" keeps its comma. A null input ends as "".
            joinStr = joinStr.substring(1);
        }
        // 去除尾字符
        if (StringUtils.endsWithIgnoreCase(joinStr, ",")) {
            joinStr = joinStr.substring(0, joinStr.length() - 1);
        }
        return StringUtils.trimToEmpty(joinStr);
    }

    /**
     * 对数字左侧补指定字符串
     * <p>
     * 例如： 将数字11，补成5位，使用0补全，补全后的结果为00011
     *                  |__补全字符
     *                     |__要补全字符的数字
     *                        |__要补全的位数
     *
     * @return 补全后的字符
     */
    public static String leftAddChar(String str, int number, int length) {
        // leftAddChar("0", 11, 5) adds three copies of "0" and gives "00011". When the number
        // already has length or more digits, addLength is zero or negative and nothing is added.
        int addLength = length - String.valueOf(number).length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addLength; i++) {
            sb.append(str);
        }
        sb.append(number);
        return sb.toString();
    }

    /**
     * 解析顶级域名
     *
     * @return 顶级域名
     */
    public static String parseTopDomain(final String clientUrl) {
        String topDomain = null;

        if (StringUtils.isNotEmpty(clientUrl)) {
            int startIndex = clientUrl.indexOf("://");
            topDomain = startIndex < 0 ? clientUrl : clientUrl.substring(startIndex + 3);

            int endIndex = topDomain.indexOf('/');
            if (endIndex >= 0) {
                topDomain = topDomain.substring(0, endIndex);
            }

            if (StringUtils.contains(topDomain, ":")) {
                topDomain = topDomain.split(":", 2)[0];
            }

            String[] domainTagArr = topDomain.split("\\.");
            int length = domainTagArr.length;
            if (length > 2) {
                List<String> domainTagList =
                        Arrays.asList(domainTagArr);
                domainTagList = domainTagList.subList(length - 2, length);
                topDomain = String.join(".", domainTagList);
            }
        }

        return topDomain;
    }


    /**
     * 根据登录地址生成跳转地址，将URL编码后的地址作为next参数追加到地址后
     */
    public static String getSupersetRedirectUrl(String url) {
        try {
            String encodeUrl = URLEncoder.encode(url, "utf-8");
            url = String.format("%s%snext=%s", url, url.contains("?") ? "&" : "?", encodeUrl);
        } catch (UnsupportedEncodingException e) {
            CommonUtil.getStackTrace(e);
        }
        return url;
    }

    /**
     * 正则匹配
     *
     * @param source 要匹配的字符串
     * @param regex  正则表达式
     * @return 返回匹配结果，如果没有数据返回空字符串
     */
    public static String getMatcher(String source, String regex) {
        String result = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        // 只处理第一组，其他匹配不用
        if (matcher.find()) {
            // The regex must contain at least one capture group, or group(1) throws.
            result = matcher.group(NumberUtils.INTEGER_ONE);
        }
        return result;
    }

    /**
     * localhost:8080 -> 203.0.113.10:8080 代理后的ip地址
     *
     * @param url     对外展示的AI平台服务地址
     * @param proxyIp 代理后的地址
     */
    public static String replaceProxyIp(String url, String proxyIp) {
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(proxyIp)) {
            // 获取IP地址
            String regex = "https?://([^/]+)";
            String ip = StrUtils.getMatcher(url, regex);
            url = StringUtils.replace(url, ip, proxyIp);
        }
        return url;
    }

    /**
     * 分割字符串为List
     * <p>
     * 常规的使用的话，最好是注意一下是否有空字符串
     */
    public static List<String> splitStr2List(String str) {
        if (StringUtils.isNotEmpty(str)) {
            // StringUtils.split drops empty tokens, so "a,,b" gives [a, b]. This branch returns a
            // fixed-size list, while empty input returns a modifiable ArrayList.
            return Arrays.asList(StringUtils.split(str, ","));
        }
        return new ArrayList<>();
    }

    /**
     * 字符串转boolean,
     * <p>
     * 为空时返回 null
     */
    public static Boolean str2Boolean(String str) {
        if (StringUtils.isNotEmpty(str)) {
            // Only "true" in any letter case gives true; any other non-empty text gives false.
            return Boolean.parseBoolean(str);
        }
        return null;
    }

    /**
     * 将List<String> 的值采用指定的分隔符，组合成类似sql里面IN的值 'test1', 'test2', 'test3'
     */
    public static String valueList2InStr(List<String> valueList, String quoteChar) {
        String valuesStr = "";
        if (CollectionUtils.isNotEmpty(valueList)) {
            for (String value : valueList) {
                // Each value is wrapped in quoteChar and the results are joined with commas, so
                // ["a", "b"] with "'" gives "'a','b'".
                value = String.format("%s%s%s", quoteChar, value, quoteChar);
                if (StringUtils.isEmpty(valuesStr)) {
                    valuesStr = value;
                } else {
                    valuesStr = String.format("%s,%s", valuesStr, value);
                }
            }
        }
        return valuesStr;
    }

    /**
     * 对大文本的摘要进行截取处理
     *
     * @param text 文本内容
     */
    public static String formatLargeTextSummary(String text) {
        if (StringUtils.isNotEmpty(text) && text.length() > 200) {
            // Text longer than 200 characters keeps its first 200 and gains "...", so the result
            // is 203 characters long.
            text = String.format("%s...", text.substring(0, 200));
        }
        return text;
    }

}
