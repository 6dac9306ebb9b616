/*
 * Models a task's execution status as an int code in steps of ten, from waiting (0) to failure
 * (30); the static checks take the status as a string and compare it with each constant's decimal
 * text from getKeyStr.
 */
package kd.ai.ids.core.enumtype;

import org.apache.commons.lang3.StringUtils;

public enum ExecuteStatusEnum {
    INIT(0, "等待执行"),
    EXECUTING(10, "执行中"),
    SUCCESS(20, "执行成功"),
    FAIL(30, "执行失败");

    private final int key;
    private final String name;

    ExecuteStatusEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    /**
     * 是否处于执行中
     * @param executeStatus 执行状态
     */
    public static boolean isExecuting(String executeStatus) {
        // Waiting counts as executing, so "0" and "10" both return true, while null or any other
        // text returns false.
        if (StringUtils.equalsAnyIgnoreCase(executeStatus, INIT.getKeyStr(), EXECUTING.getKeyStr())) {
            return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a code with no constant, such as 5.
     */
    public static ExecuteStatusEnum fromKey(int key) {
        for (ExecuteStatusEnum e : ExecuteStatusEnum.values()) {
            if (e.getKey() == key) return e;
        }
        return null;
    }

    public static boolean isSuccess(String executeStatus) {
        if (StringUtils.equalsIgnoreCase(executeStatus, SUCCESS.getKeyStr())) {
            return true;
        }
        return false;
    }

    public static boolean isFail(String executeStatus) {
        if (StringUtils.equalsIgnoreCase(executeStatus, FAIL.getKeyStr())) {
            return true;
        }
        return false;
    }

    public String getKeyStr() {
        return String.valueOf(key);
    }
}
