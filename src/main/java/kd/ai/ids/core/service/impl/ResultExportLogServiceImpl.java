/*
 * Fetches the result export logs of one sub service for one export date from the IDS server and
 * indexes them by model type and result type. Callers can then look up a log for a given model and
 * result type. Each element of the answer's data array is converted to a ResultExportLog.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.entity.model.ResultExportLog;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IResultExportLogService;
import kd.ai.ids.core.service.Services;
import kd.bos.dataentity.utils.StringUtils;

public class ResultExportLogServiceImpl implements IResultExportLogService {

    /**
     * The export logs of the day, keyed fmodeltypeid__resultType, or resultType alone when a log has no model type.
     */
    @Override
    public Map<String, ResultExportLog> getFmodeltypeidResultTypeResultExportLogMap(Long orgId, String subServiceId, String exportDate) {
        Map<String, ResultExportLog> map = new HashMap<>();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        paramsJo.put("exportDate", exportDate);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_RESULT_EXPORT_LOG_LIST, paramsJo);
        // On a failed or empty answer the map is returned empty, never null.
        if (baseResult != null && Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONArray logJa = baseResult.getDataAsJSONArray();
            for (int i = 0; i < logJa.size(); i++) {
                JSONObject logJo = logJa.getJSONObject(i);
                String fmodeltypeid = logJo.getString("fmodeltypeid");
                String resultType = logJo.getString("resultType");
                // Example: fmodeltypeid 12 with resultType daily gives key 12__daily, while a null
                // or empty fmodeltypeid gives just daily. Logs with the same key overwrite earlier
                // ones, so the last one in the array wins.
                String key = StringUtils.isEmpty(fmodeltypeid) ? resultType : fmodeltypeid + "__" + resultType;
                map.put(key, logJo.toJavaObject(ResultExportLog.class));
            }
        }
        return map;
    }
}
