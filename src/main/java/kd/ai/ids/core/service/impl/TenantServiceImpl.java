/*
 * Manages tenant registration and lookup against the IDS server, with a session cache in front of
 * tenant reads. getTenantDTO serves a cached tenant if one is present and otherwise posts a query
 * and caches a successful answer. clearCache drops that entry by rebuilding the same key.
 * createTenant first saves a customer label, then posts the tenant registration, then clears the
 * cached tenant so the next getTenantDTO call queries the server again. getTenantExtra and
 * agreementGrantAdd are single posts that carry no org ID.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.cache.SessionCache;
import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.enumtype.EnableEnum;
import kd.ai.ids.core.enumtype.IdsPermissionEnum;
import kd.ai.ids.core.enumtype.LabelTypeEnum;
import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.query.label.TypeLabelKeys;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import kd.bos.dc.api.model.Account;
import kd.bos.dc.utils.AccountUtils;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.util.StringUtils;

public class TenantServiceImpl implements ITenantService {

    /**
     * Looks the service up through Services on every call rather than holding a reference;
     * idsServer below does the same.
     */
    public ILabelService labelService() {
        return Services.get(ILabelService.class);
    }

    public IIdsServerService idsServer() {
        return Services.get(IIdsServerService.class);
    }

    @Override
    public TenantDTO getTenantDTO(Long orgId, String customerId, String dbId) {
        // The key joins all three arguments, e.g. orgId 100, customerId "c1", dbId "d1" gives
        // "TenantDTO_100/c1/d1"; clearCache builds the identical string, so the two formats must
        // change together.
        String cacheKey = "TenantDTO_" + orgId + "/" + customerId + "/" + dbId;
        String cacheData = SessionCache.get().get(cacheKey);
        // A cache hit returns a fresh object parsed from the stored JSON text, without contacting
        // the server.
        if (StringUtils.isNotEmpty(cacheData)) {
            return JSON.parseObject(cacheData, TenantDTO.class);
        }
        TenantDTO tenantDTO = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", customerId);
        paramsJo.put("dataCenterId", dbId);
        // This is the overload that takes the org ID and a timeout argument of 3000.
        BaseResult baseResult =
                Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_TENANT_QUERY, paramsJo, 3000);
        // Only a success that carries data is cached, stored as raw JSON with a lifetime argument
        // of 5.
        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONObject data = baseResult.getDataAsJSONObject();
            tenantDTO = data.toJavaObject(TenantDTO.class);
            SessionCache.get().put(cacheKey, data.toJSONString(), 5);
        } else if (Objects.equals(baseResult.getErrcode(), BaseResult.SERVICE_UNAVAILABLE) || Objects.equals(baseResult.getErrcode(), BaseResult.NO_PERMISSION)) {
            // Service-unavailable and no-permission answers become a placeholder marked
            // UNAVAILABLE that is not cached; any other error code leaves the result null.
            tenantDTO = new TenantDTO();
            tenantDTO.setIdsPermission(IdsPermissionEnum.UNAVAILABLE.getKey());
        }
        return tenantDTO;

    }

    @Override
    public void clearCache(Long orgId, String customerId, String dbId) {
        String cacheKey = "TenantDTO_" + orgId + "/" + customerId + "/" + dbId;
        SessionCache.get().remove(cacheKey);
    }

    @Override
    public TenantExtra getTenantExtra(String tenantId) {
        TenantExtra tenantExtra = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantId);
        BaseResult baseResultByPost = Services.get(IIdsServerService.class).getBaseResultByPost(ApiConstants.IDS_CLIENTPROXY_TENANT_EXTRA_GET, paramsJo);
        // Returns null unless the call succeeds and its data parses as a JSON object.
        if (Objects.equals(baseResultByPost.getErrcode(), BaseResult.SUCCESS)) {
            JSONObject dataJo = baseResultByPost.getDataAsJSONObject();
            if (dataJo != null) {
                tenantExtra = JSONObject.parseObject(dataJo.toJSONString(), TenantExtra.class);
            }
        }
        return tenantExtra;
    }

    /**
     * customerId=云空间租户ID，dataCenterId=数据中心ID
     */
    @Override
    public void createTenant(RequestContext rc, String productVersion) {
        // The authority app ID from the org's IDS parameters is sent to the server as
        // authorityClientId.
        IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(rc.getOrgId());
        String authorityClientId = idsParameter.getAuthorityAppId();
        List<TypeLabelKeys> typeLabelKeysList = new ArrayList<>();
        String platformCode = labelService().getPlatformCode();
        String customerLabelType = String.format("%s_customer", platformCode);
        Account account = AccountUtils.getAccountById(rc.getAccountId());
        String dataCenterName = account.getAccountName();
        // 客户名与数据中心名保持一致
        String customerName = rc.getTenantId();
        // The customer name starts as the tenant ID, is replaced by the tenant info name when that
        // exists, and finally by the account (data center) name when that is not empty.
        if (rc.getTenantInfo() != null) {
            customerName = rc.getTenantInfo().getName();
        }
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(dataCenterName)) {
            customerName = dataCenterName;
        }
        // Tenant ID and account ID joined by an underscore, e.g. "t1" and "a9" give "t1_a9"; it is
        // both the label key saved below and the single customer label sent to the server.
        String extCustomerId = String.format("%s_%s", rc.getTenantId(), rc.getAccountId());
        //客户信息转自定义标签
        createCustomerLabel(rc, extCustomerId, customerName, customerLabelType);
        // 注册新租户，发送请求给IDS
        TypeLabelKeys sourceTypeLabelKeys = new TypeLabelKeys();
        sourceTypeLabelKeys.setLabelType(LabelTypeEnum.SOURCE.getKey());
        // The platform code is split on commas, so "p1,p2" registers two source labels.
        sourceTypeLabelKeys.setLabelKeyList(Arrays.asList(kd.bos.dataentity.utils.StringUtils.split(platformCode, ",")));
        typeLabelKeysList.add(sourceTypeLabelKeys);
        TypeLabelKeys customerTypeLabelKeys = new TypeLabelKeys();
        customerTypeLabelKeys.setLabelType(customerLabelType);
        customerTypeLabelKeys.setLabelKeyList(Collections.singletonList(extCustomerId));
        typeLabelKeysList.add(customerTypeLabelKeys);
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", rc.getTenantId());
        paramsJo.put("tenantName", customerName);
        paramsJo.put("customerName", customerName);
        paramsJo.put("tenantSource", platformCode);
        paramsJo.put("tenantDesc", rc.getClientFullContextPath());
        paramsJo.put("tenantArea", null);
        paramsJo.put("labels", typeLabelKeysList);
        paramsJo.put("dataCenterId", rc.getAccountId());
        paramsJo.put("dataCenter", dataCenterName);
        paramsJo.put("authorityClientId", authorityClientId);
        paramsJo.put("productVersion", productVersion);
        paramsJo.put("productVersionUtime", KDDateFormatUtils.getDateTimeFormat().format(new Date()));
        // The registration result is not checked, and the cache is cleared whether or not it
        // succeeded.
        idsServer().getBaseResultByPost(rc.getOrgId(), ApiConstants.IDS_TENANT_ADD, paramsJo);
        // Passes the tenant ID and account ID in the customerId and dbId positions, matching the
        // customerId and dataCenterId sent to the server, so this removes exactly the key
        // getTenantDTO would use.
        this.clearCache(rc.getOrgId(), rc.getTenantId(), rc.getAccountId());
    }

    /**
     * 第三方服务授权
     */
    @Override
    public BaseResult agreementGrantAdd(RequestContext rc, String tenantId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantId);
        // The user name is sent as "name(userId)", and the two parts are also sent separately as
        // lastUserName and lastUserId.
        paramsJo.put("userName", String.format("%s(%s)", rc.getUserName(), rc.getCurrUserId()));
        paramsJo.put("platformCode", labelService().getPlatformCode());
        paramsJo.put("lastUserId", rc.getCurrUserId());
        paramsJo.put("lastUserName", rc.getUserName());
        return Services.get(IIdsServerService.class).getBaseResultByPost(ApiConstants.IDS_CLIENTPROXY_AGREEMENT_GRANT_ADD, paramsJo);
    }

    /**
     * 客户信息转自定义标签
     */
    private void createCustomerLabel(RequestContext rc, String extCustomerId, String customerName, String customerLabelType) {
        LabelQuery labelQuery = new LabelQuery();
        labelQuery.setLabelKey(extCustomerId);
        labelQuery.setLabelName(customerName);
        labelQuery.setEnable(EnableEnum.AVAIL.getKey());
        labelQuery.setLabelType(customerLabelType);
        // The label is saved as enabled under the request's org before the tenant registration is
        // posted.
        labelService().save(rc.getOrgId(), labelQuery);
    }

}
