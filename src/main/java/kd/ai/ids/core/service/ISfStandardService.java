/*
 * Declares the standard operations for an app: scheme ids and lists, config and model reads,
 * sub-service init, execute-log saving and status, trend and detail queries with export,
 * data-permission filters, and predict-object listing, checking and configuration. Unlike
 * IAnaResultService, most calls are keyed by appId or by a StandardFilterItemQuery with no
 * tenantId; getHomeOverview is the exception.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.ai.ids.core.entity.model.sf.std.AppExecuteLogDTO;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteLogSaveQuery;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteNodeLogSaveQuery;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.sf.std.PreObjCheckQuery;
import kd.ai.ids.core.query.sf.std.PreObjConfigQuery;
import kd.ai.ids.core.query.sf.std.PreObjListQuery;
import kd.ai.ids.core.query.sf.std.StandardFilterItemQuery;
import kd.ai.ids.core.response.BaseResult;

public interface ISfStandardService {
    /**
     * Returns a boxed Integer while getAlgorithmError takes schemeid as an int, so a null id
     * cannot be passed on without a check.
     */
    Integer newSchemeid(String appId);

    JSONObject appConfigGet(String appId);

    JSONArray getOnlineSchemeList(String appId);

    JSONObject appModelGet(String appId, String schemeId);

    /**
     * Takes the scheme as a String, not as the int schemeid used by getAlgorithmError.
     */
    BaseResult subServiceInit(String appId, String scheme, String modelVersionId);

    JSONArray getSubsericeInitNodeList(String appId);

    JSONObject appEexecuteLogSave(AppExecuteLogSaveQuery query);

    JSONObject appEexecuteLogNodeSave(AppExecuteNodeLogSaveQuery query);

    AppExecuteLogDTO appEexecuteLogLast(String appId);

    /**
     * Status comes back as a single int here, and as Integer values per node key from
     * getAppExecuteLogNodeStatusMap.
     */
    int getAppExecuteLogStatus(String appId);

    Boolean canExecuteQueryTask(String appId);

    Map<String, Integer> getAppExecuteLogNodeStatusMap(String appId);

    BaseResult getHomeOverview(Long tenantId, HomeOverviewQuery query);

    JSONArray getAlgorithmError(String appId, int schemeid);

    JSONObject getLastTrend(StandardFilterItemQuery query);

    JSONObject getYearTrend(StandardFilterItemQuery query);

    JSONObject getLastTrendDetail(StandardFilterItemQuery query);

    JSONObject getLastDetailList(StandardFilterItemQuery query);

    JSONObject getLastDetailSummary(StandardFilterItemQuery query);

    JSONObject getLastDetailListExport(StandardFilterItemQuery query);

    String getLastDetailListExportFileUrl(String fileName, String compare);

    String getDataPermFilters();

    JSONObject getCurrPredictObjList(PreObjListQuery query);

    JSONObject getPredictObjConfigList(PreObjListQuery query);

    JSONArray predictObjCheck(PreObjCheckQuery query);

    BaseResult predictObjConfig(PreObjConfigQuery query);

    JSONObject getAnaExtraInfo(StandardFilterItemQuery query);
}
