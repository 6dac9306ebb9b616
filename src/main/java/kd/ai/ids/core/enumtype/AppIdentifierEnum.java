/*
 * Enumerates the data-service applications, each with a lowercase key, a display name and a logo
 * image path; fromKey maps a stored key back to its constant.
 */
package kd.ai.ids.core.enumtype;

import org.apache.commons.lang3.StringUtils;

/**
 * 智能数据服务应用唯一标识
 */
public enum AppIdentifierEnum {
    SSF("ssf", "智能销售预测", "kingdee/ai-ids/modelanalysic/img/1004_ssf.png"),
    RFM("rfm", "客户价值分析", "kingdee/ai-ids/modelanalysic/img/1005_rfm.png"),
    PVA("pva", "商品分析", "kingdee/ai-ids/modelanalysic/img/1008_pva.png"),
    GPE("gpe", "GPT预测引擎", "icons/pc/application/wjy_qfx_48_48.png");

    AppIdentifierEnum(String key, String name, String logo) {
        this.key = key;
        this.name = name;
        this.logo = logo;
    }

    private final String key;
    private final String name;
    private final String logo;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Scans values() and compares keys case-insensitively, so "RFM" and "rfm" both give RFM; a
     * null or unknown key matches nothing and yields null, which callers must check.
     */
    public static AppIdentifierEnum fromKey(String key) {
        for (AppIdentifierEnum e : AppIdentifierEnum.values()) {
            if (StringUtils.equalsIgnoreCase(e.getKey(), key)) return e;
        }
        return null;
    }
}
