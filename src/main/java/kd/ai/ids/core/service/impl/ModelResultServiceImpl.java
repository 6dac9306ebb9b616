/*
 * Asks the IDS server, through the shared server service, for the models online in one sub service
 * and turns the answer's data array into ModelType objects.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.entity.model.ModelType;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IModelResultService;
import kd.ai.ids.core.service.Services;

public class ModelResultServiceImpl implements IModelResultService {

    /**
     * The online models of the sub service with their result types; empty when the server answers none.
     */
    @Override
    public List<ModelType> getOnlineModel(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        // The org id goes to the server service together with the path, while the posted body
        // carries only subServiceId.
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_MODEL_RESULT_ONLINE_MODEL, paramsJo);
        // A null answer, a non-success errcode or missing data all fall through to a new empty
        // list, so in those cases callers get an empty list, not null.
        if (baseResult != null && Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray().toJavaList(ModelType.class);
        }
        return new ArrayList<>();
    }
}
