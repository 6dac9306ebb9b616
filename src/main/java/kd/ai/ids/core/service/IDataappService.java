/*
 * Declares app-level lookups: the app ids a user may see, platform-code to app-id mapping, type
 * checks on an app id, model data, online state and sub-service information, plus sub-service
 * creation through subAdd. Two getSubService overloads exist, one keyed by tenant, app and scheme
 * and one keyed by a sub-service id, which getSubServiceId returns for the first key.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.query.server.SubAddQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.SubserviceDTO;

public interface IDataappService {

    List<String> getVisibleAppIdList(Long tenantId, String userId);

    String getSalesForecastAppIdByPlatformCode();

    String getAppIdByPlatformCode(String platformCode);

    boolean appIsSalesForecast(String appId);

    boolean appIsRfm(String appId);

    boolean appIsPva(String appId);

    boolean appIsGpe(String appId);

    EntityCatalog getModelData(Long tenantId, String appId, String versionId);

    boolean appIsOnline(Long tenantId, String appId, String schemeid);

    String getSubServiceId(Long tenantId, String appId, String schemeId);

    JSONObject getSubAppList(Long tenantId, String appId, String userId);

    JSONObject getSubService(Long tenantId, String appId, String schemeId);

    /**
     * 应用初始化配置状态
     */
    BaseResult getConfigStatus(Long tenantId, String appId);

    /**
     * Takes the same tenant, app and scheme key as getSubService and getSubServiceId.
     */
    void removeSubserviceCache(Long tenantId, String appId, String schemeId);

    /**
     * 获取子服务初始化信息
     */
    JSONObject getSubService(String subServiceId);

    SubserviceDTO subAdd(SubAddQuery query);
}
