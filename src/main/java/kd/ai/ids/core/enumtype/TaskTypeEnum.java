/*
 * Numbers the kinds of background task with int keys 0 to 4 in declaration order; nothing maps a
 * key back to a constant.
 */
package kd.ai.ids.core.enumtype;

/**
 * 任务类型
 *
 */
public enum TaskTypeEnum {
    /**
     * 上传
     */
    UPLOAD(0),
    /**
     * 查询
     */
    QUERY(1),
    /**
     * 公共
     */
    COMMON(2),
    /**
     * 租户同步模型
     */
    SYNC_TENANT_MODEL(3),
    /**
     * 应用执行检查
     */
    APP_EXECUTE_CHECK(4);

    private final int key;

    TaskTypeEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
