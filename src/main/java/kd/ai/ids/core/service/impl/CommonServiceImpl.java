/*
 * Fetches one model config item through the server service. It posts the sub service id and item
 * key to the model config API for the given org. The reply's data becomes the result only when the
 * call succeeded, so callers always get an object, never null.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.ICommonService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

public class CommonServiceImpl implements ICommonService {

    /**
     * {fitemKey: {fitemkey, fitemvalue}} for the model config item of the sub service; empty when there is none.
     */
    @Override
    public JSONObject getModelConfigItem(Long orgId, String subServiceId, String fitemKey) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("fitemKey", fitemKey);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_DATA_IDSBIZ_MODEL_CONFIG_ITEM, paramsJo);
        // A null result, an errcode other than SUCCESS, or null data all fall through to the empty
        // object below.
        if (baseResult != null && Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        // Returning an empty object rather than null lets callers read keys without a null check.
        return new JSONObject();
    }
}
