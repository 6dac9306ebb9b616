package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

/**
 * Model config items of a sub service, keyed by item key.
 */
public interface ICommonService {
    JSONObject getModelConfigItem(Long orgId, String subServiceId, String fitemKey);
}
