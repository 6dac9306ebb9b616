/*
 * Gives the standard app its client calls to the IDS server. Every request is reduced to a JSON
 * object and posted through the shared server service, and most answers are unwrapped by hasData,
 * dataJo or dataJa. Query objects become JSON by serializing and reparsing them, plain arguments
 * go into hand-built objects, and calls needing only the app id go through postAppId. The
 * execution status, node status map and query-task check all read the last execution log returned
 * by appEexecuteLogLast. The export file URL combines the root org's parameters with an access
 * token.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.entity.model.sf.std.AppExecuteLogDTO;
import kd.ai.ids.core.entity.model.sf.std.AppExecuteNodeLogDTO;
import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.enumtype.sf.std.AppExecuteLogNodeEnum;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteLogSaveQuery;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteNodeLogSaveQuery;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.sf.std.PreObjCheckQuery;
import kd.ai.ids.core.query.sf.std.PreObjConfigQuery;
import kd.ai.ids.core.query.sf.std.PreObjListQuery;
import kd.ai.ids.core.query.sf.std.StandardFilterItemQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ISfStandardService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

/**
 * Standard-app calls: each posts to its standard path on the IDS server and returns the answer's
 * data (null when the call fails).
 */
public class SfStandardServiceImpl implements ISfStandardService {

    /**
     * Posts without an org id. Every other call in the class ends up here.
     */
    private BaseResult post(String apiPath, JSONObject paramsJo) {
        return Services.get(IIdsServerService.class).getBaseResultByPost(apiPath, paramsJo);
    }

    /**
     * Serializes the query with fastjson and parses it back, so its bean properties become the
     * posted fields. Properties fastjson leaves out of the text, such as nulls by default, are not
     * sent. A JSONObject argument binds to the more specific overload above, not to this one.
     */
    private BaseResult post(String apiPath, Object query) {
        return post(apiPath, JSON.parseObject(JSON.toJSONString(query)));
    }

    /**
     * Builds a body with appId as its single field, for the calls that need nothing else.
     */
    private BaseResult postAppId(String apiPath, String appId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("appId", appId);
        return post(apiPath, paramsJo);
    }

    /**
     * Data counts only together with a success errcode, so a non-success answer that still carries
     * data is treated as having none.
     */
    private static boolean hasData(BaseResult baseResult) {
        return Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null;
    }

    /**
     * Null stands both for a failed call and for an answer without data, so callers cannot tell
     * the two apart.
     */
    private static JSONObject dataJo(BaseResult baseResult) {
        return hasData(baseResult) ? baseResult.getDataAsJSONObject() : null;
    }

    private static JSONArray dataJa(BaseResult baseResult) {
        return hasData(baseResult) ? baseResult.getDataAsJSONArray() : null;
    }

    @Override
    public Integer newSchemeid(String appId) {
        // fastjson's TypeUtils casts the data to Integer, so the data may be a number or numeric
        // text. The result is null when the call yields no data.
        BaseResult baseResult = postAppId(ApiConstants.IDS_CLIENTPROXY_STANDARD_SUB_SCHEMEID_NEW, appId);
        return hasData(baseResult) ? TypeUtils.castToInt(baseResult.getData()) : null;
    }

    @Override
    public JSONObject appConfigGet(String appId) {
        return dataJo(postAppId(ApiConstants.IDS_CLIENTPROXY_STANDARD_SF_APP_CONFIG_GET, appId));
    }

    @Override
    public JSONArray getOnlineSchemeList(String appId) {
        return dataJa(postAppId(ApiConstants.IDS_DATA_SF_STANDARD_ONLINE_SCHEME_LIST, appId));
    }

    @Override
    public JSONObject appModelGet(String appId, String schemeId) {
        throw new UnsupportedOperationException("appModelGet: no standard path for it");
    }

    @Override
    public BaseResult subServiceInit(String appId, String scheme, String modelVersionId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("appId", appId);
        paramsJo.put("scheme", scheme);
        paramsJo.put("modelVersionId", modelVersionId);
        // Unlike most calls here, the whole answer is returned, so the caller can read the errcode
        // and message of a failed init.
        return post(ApiConstants.IDS_CLIENTPROXY_STANDARD_SUBSERVICE_INIT, paramsJo);
    }

    @Override
    public JSONArray getSubsericeInitNodeList(String appId) {
        return dataJa(postAppId(ApiConstants.IDS_CLIENTPROXY_STANDARD_SUBSERVICE_INIT_LIST, appId));
    }

    @Override
    public JSONObject appEexecuteLogSave(AppExecuteLogSaveQuery query) {
        return dataJo(post(ApiConstants.IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_LOG_SAVE, query));
    }

    @Override
    public JSONObject appEexecuteLogNodeSave(AppExecuteNodeLogSaveQuery query) {
        return dataJo(post(ApiConstants.IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_NODE_LOG_SAVE, query));
    }

    @Override
    public AppExecuteLogDTO appEexecuteLogLast(String appId) {
        // The data object is mapped onto AppExecuteLogDTO, including the node log list that
        // getAppExecuteLogNodeStatusMap reads.
        JSONObject dataJo = dataJo(postAppId(ApiConstants.IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_LOG_LAST, appId));
        return dataJo == null ? null : dataJo.toJavaObject(AppExecuteLogDTO.class);
    }

    /**
     * Status of the last execution; INIT when there is none.
     */
    @Override
    public int getAppExecuteLogStatus(String appId) {
        AppExecuteLogDTO last = appEexecuteLogLast(appId);
        // A missing log and a log without a status both map to ExecuteStatusEnum.INIT's key, so
        // the unboxed int is never taken from a null.
        return last == null || last.getExecuteStatus() == null ? ExecuteStatusEnum.INIT.getKey() : last.getExecuteStatus();
    }

    /**
     * The query may run once the last execution's model calculation succeeded and data calling has
     * not run yet.
     */
    @Override
    public Boolean canExecuteQueryTask(String appId) {
        // Example: nodes {MODEL_CALCULATE: SUCCESS} allow the query. Any DATA_CALLING entry,
        // whatever its status, forbids it, and so does a model calculation that failed or never
        // ran, since a missing entry reads as null.
        Map<String, Integer> nodeStatusMap = getAppExecuteLogNodeStatusMap(appId);
        return Objects.equals(nodeStatusMap.get(AppExecuteLogNodeEnum.MODEL_CALCULATE.getKey()), ExecuteStatusEnum.SUCCESS.getKey())
                && !nodeStatusMap.containsKey(AppExecuteLogNodeEnum.DATA_CALLING.getKey());
    }

    /**
     * Node key to status of the last execution; empty when there is none.
     */
    @Override
    public Map<String, Integer> getAppExecuteLogNodeStatusMap(String appId) {
        Map<String, Integer> nodeStatusMap = new HashMap<>();
        AppExecuteLogDTO last = appEexecuteLogLast(appId);
        List<AppExecuteNodeLogDTO> nodeLogList = last == null ? null : last.getNodeLogList();
        if (nodeLogList != null) {
            for (AppExecuteNodeLogDTO nodeLog : nodeLogList) {
                // Nodes are keyed by their node value, so a node listed twice keeps the status of
                // its later entry.
                nodeStatusMap.put(nodeLog.getNode(), nodeLog.getExecuteStatus());
            }
        }
        return nodeStatusMap;
    }

    @Override
    public BaseResult getHomeOverview(Long tenantId, HomeOverviewQuery query) {
        // The server service posts for the root org whatever id it is given, so tenantId changes nothing.
        return post(ApiConstants.IDS_DATA_SF_STANDARD_HOME_OVERVIEW, query);
    }

    @Override
    public JSONArray getAlgorithmError(String appId, int schemeid) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("appId", appId);
        paramsJo.put("schemeid", schemeid);
        // schemeid goes in as a JSON number next to appId.
        return dataJa(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_ALGORITHM_ERROR, paramsJo));
    }

    /**
     * This and the following StandardFilterItemQuery calls differ only in their path. Each returns
     * the data object, or null.
     */
    @Override
    public JSONObject getLastTrend(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_TREND, query));
    }

    @Override
    public JSONObject getYearTrend(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_YEAR_TREND, query));
    }

    @Override
    public JSONObject getLastTrendDetail(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_TREND_DETAIL, query));
    }

    @Override
    public JSONObject getLastDetailList(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL, query));
    }

    @Override
    public JSONObject getLastDetailSummary(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_SUMMARY, query));
    }

    @Override
    public JSONObject getLastDetailListExport(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_LIST_EXPORT, query));
    }

    /**
     * A download link with the access token, as GPTServiceImpl builds the PPT download link.
     */
    @Override
    public String getLastDetailListExportFileUrl(String fileName, String compare) {
        // The root org's IDS parameters are used whatever org the caller is in, and the access
        // token is requested with them.
        IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(OrgUnitServiceHelper.getOrgService().getRootOrgId());
        String token = Services.get(IAuthService.class).getAccessToken(idsParameter);
        try {
            // The token is URL-encoded so that characters such as + / = survive as a single query
            // parameter value.
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            CommonUtil.getStackTrace(e);
        }
        String url = idsParameter.getIdsServerUrl() + ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_LIST_EXPORT_FILE;
        // fileName and compare are inserted as given, without encoding, so they must already be
        // safe inside a query string.
        return String.format("%s?fileName=%s&compare=%s&auth_type=token&token=%s", url, fileName, compare, token);
    }

    @Override
    public String getDataPermFilters() {
        throw new UnsupportedOperationException("getDataPermFilters: neither a path nor another member tells what it does");
    }

    @Override
    public JSONObject getCurrPredictObjList(PreObjListQuery query) {
        // This takes the same PreObjListQuery as getPredictObjConfigList but posts it to the
        // current-object list path.
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_PREDICT_OBJ_LIST, query));
    }

    @Override
    public JSONObject getPredictObjConfigList(PreObjListQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_PREDICT_OBJ_CONFIG_LIST, query));
    }

    @Override
    public JSONArray predictObjCheck(PreObjCheckQuery query) {
        // The check answer is a data array, not an object.
        return dataJa(post(ApiConstants.IDS_DATA_SF_STANDARD_PREDICT_OBJ_CHECK, query));
    }

    @Override
    public BaseResult predictObjConfig(PreObjConfigQuery query) {
        // The full answer is returned, so callers check the errcode and message themselves.
        return post(ApiConstants.IDS_DATA_SF_STANDARD_PREDICT_OBJ_CONFIG, query);
    }

    @Override
    public JSONObject getAnaExtraInfo(StandardFilterItemQuery query) {
        return dataJo(post(ApiConstants.IDS_DATA_SF_STANDARD_ANARESULTS_EXTRA_INFO, query));
    }
}
