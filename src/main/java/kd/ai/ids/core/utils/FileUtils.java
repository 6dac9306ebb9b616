/*
 * Formats a byte count as a readable size with two decimals and a B, KB, MB or GB suffix.
 */
package kd.ai.ids.core.utils;

/**
 * 文件操作相关
 */
public class FileUtils {

    /**
     * 文件大小转换， 格式为 大小 + 文件大小的单位
     * 
     * @param size
     * @return
     */
    public static String formatFileSize(Integer size) {
        String sizeName = null;
        // For example, 1536 gives "1.50KB" and 500 gives "500B". size must not be null, since the
        // comparisons unbox it.
        if (1024 * 1024 > size && size >= 1024) { // 如果小于1MB大于等于1KB，转换成KB
            sizeName = String.format("%.2f", size / 1024.0) + "KB";
        } else if (1024 * 1024 * 1024 > size && size >= 1024 * 1024) { // 如果小于1GB大于等于1MB，转换成MB
            sizeName = String.format("%.2f", size / (1024.0 * 1024.0)) + "MB";
        } else if (size >= 1024 * 1024 * 1024) { // 如果大于等于1GB，转换成GB
            sizeName = String.format("%.2f", size / (1024.0 * 1024.0 * 1024.0)) + "GB";
        } else { // 如果小于1KB，转换成B
            sizeName = size + "B";
        }
        return sizeName;
    }
}
