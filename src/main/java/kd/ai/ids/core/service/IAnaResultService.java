/*
 * Declares the analysis-result queries for one tenant and app: scheme lists, filter items, trends,
 * detail lists with export, influence factors, algorithm error and the home overview. Most methods
 * take tenantId plus a FilterItemQuery and return bare fastjson JSON. getLastDetailList,
 * getLastDetailListSummary and getHomeOverview instead return a BaseResult envelope, whose errcode
 * carries any failure.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.query.data.FilterItemQuery;
import kd.ai.ids.core.query.data.FilterItemValuesDTO;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.data.PredictDetailExportProgressQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IAnaResultService {
    JSONArray getAllSchemeList(Long tenantId, String appId);

    JSONArray getOnlineSchemeList(Long tenantId, String appId);

    JSONObject getFilterItem(Long tenantId, String appId, String schemeId, boolean includeHistory);

    JSONObject getYearTrend(Long tenantId, FilterItemQuery query);

    JSONObject getLastTrend(Long tenantId, FilterItemQuery query);

    JSONObject getLastTrendDetail(Long tenantId, FilterItemQuery query);

    BaseResult getLastDetailList(Long tenantId, FilterItemQuery query);

    JSONObject getLastDetailListExport(Long tenantId, FilterItemQuery query);

    /**
     * Unlike its neighbours it takes no tenantId, so everything it needs must arrive in the query
     * object.
     */
    JSONObject getLastDetailListExportProgress(PredictDetailExportProgressQuery query);

    String getLastDetailListExportFileUrl(Long tenantId, String appId, String fileName);

    BaseResult getLastDetailListSummary(Long tenantId, FilterItemQuery query);

    /**
     * Besides the scheme and level index, it receives the parent key and value and the values
     * already chosen at upper levels as a list of FilterItemValuesDTO.
     */
    JSONObject getFilterItemValueLevel(Long tenantId, String appId, String schemeId, int filterItemIndex, int valueNum, String parentKey, String parentValue, List<FilterItemValuesDTO> parentFilterItemValues, boolean isSingle);

    JSONObject getInfluenceFactor(Long tenantId, FilterItemQuery query, String maxMinType);

    JSONArray getAlgorithmError(Long tenantId, FilterItemQuery query);

    BaseResult getHomeOverview(Long tenantId, HomeOverviewQuery query);
}
