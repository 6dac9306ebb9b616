/*
 * Reads a file body from a presigned S3 URL over plain HTTP GET and retries on failure with a
 * growing pause between attempts. stripQuery keeps the signature out of log lines. getObjectKey
 * pulls the object key out of such a URL. getSleepTime supplies the wait schedule for readS3File.
 */
package kd.ai.ids.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * AwsS3工具类
 */
public class AwsS3Utils {

    private static final Log log = LogFactory.getLog(AwsS3Utils.class);

    private AwsS3Utils() {
    }

    /**
     * 读取AwsS3中对应的文件
     *
     * @param s3Url s3 路径
     * @return 文件内容
     */
    public static String readS3File(String s3Url) {
        // After all retries fail, or on an interrupt, the empty string, or the last content read,
        // is returned. No exception is thrown.
        String content = "";
        // retryIndex counts attempts made, and needRetry records whether the last attempt failed;
        // together they cap the loop at six attempts.
        int retryIndex = 0;
        boolean needRetry = false;
        do {
            // The first attempt never sleeps; each retry waits getSleepTime(1..5), i.e. 5, 10, 30,
            // 120 and 240 seconds, about 6.75 minutes across all waits.
            if (needRetry && retryIndex > 0) {
                int sleepTimeout = getSleepTime(retryIndex);
                log.info("readS3File:{}, retryIndex:{}, sleep {}s", stripQuery(s3Url), retryIndex, sleepTimeout);
                try {
                    Thread.sleep(sleepTimeout * 1000);
                } catch (InterruptedException e) {
                    // An interrupt stops the retries and stays set for the caller.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            retryIndex++;
            InputStream inputStream = null;
            try {
                URL presignedUrl = new URL(s3Url);
                HttpURLConnection connection = (HttpURLConnection) presignedUrl.openConnection();
                connection.setRequestMethod("GET");
                // Sets a connect timeout of one hour; no read timeout is set here.
                connection.setConnectTimeout(3600 * 1000);
                inputStream = connection.getInputStream();
                // 读取文件
                content = inputStreamToString(inputStream);
                // The response code is read only after the body, so it is logged but does not
                // decide whether to retry.
                int responseCode = connection.getResponseCode();
                log.info("readS3File:{}, retryIndex:{}, responseCode: {}", stripQuery(s3Url), retryIndex, responseCode);
                needRetry = false;
            } catch (Exception e) {
                // Any failure, including an HTTP error status that makes getInputStream throw, is
                // logged and triggers another attempt.
                needRetry = true;
                CommonUtil.getStackTrace(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {
                        // A failure to close the stream also counts as a failed attempt, even when
                        // the content was already read.
                        needRetry = true;
                    }
                }
            }
        } while (retryIndex < 6 && needRetry);
        return content;
    }

    /**
     * 去掉预签名URL中的查询参数（含签名），用于日志输出
     */
    private static String stripQuery(String url) {
        // A null URL is passed through so log calls do not fail.
        if (url == null) {
            return null;
        }
        int queryIndex = url.indexOf('?');
        return queryIndex < 0 ? url : url.substring(0, queryIndex);
    }

    public static String getObjectKey(String s3Url) {
        if (s3Url.contains("?")) {
            s3Url = s3Url.replaceFirst("https://", "");
            s3Url = s3Url.substring(s3Url.indexOf("/")+1, s3Url.indexOf("?"));
            try {
                s3Url = URLDecoder.decode(s3Url, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return s3Url;
    }

    private static String inputStreamToString(InputStream inputStream) throws IOException {
        // A read error propagates, so a body cut off partway is read again.
        StringBuilder buffer = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line = null;
        // Lines are rejoined with "\n", so CRLF endings and a final line break are not kept.
        while ((line = bufferedReader.readLine()) != null) {
            if (StringUtils.isNotEmpty(buffer)) {
                buffer.append("\n").append(line);
            } else {
                buffer.append(line);
            }
        }
        bufferedReader.close();
        inputStreamReader.close();
        inputStream.close();
        return buffer.toString();
    }

    public static int getSleepTime(int retryIndex) {
        int sleepTime;
        // Indexes 0 and 1 share the first 5-second step, and anything past 4 waits 240 seconds.
        switch (retryIndex) {
            case 0:
            case 1:
                sleepTime = 5;
                break;
            case 2:
                sleepTime = 10;
                break;
            case 3:
                sleepTime = 30;
                break;
            case 4:
                sleepTime = 120;
                break;
            default:
                sleepTime = 240;
                break;
        }
        return sleepTime;
    }

}
