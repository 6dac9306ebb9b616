package kd.ai.ids.core.service.impl;

import java.util.List;
import java.util.UUID;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IOpenAPIService;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * The host's third app (with its proxy user) through which the GPE server is called. The third app keeps
 * the secret; the app parameter thirdappsecret holds a copy of it.
 */
public class OpenAPIServiceImpl implements IOpenAPIService {

    private static final String USER_FORM = "bos_user";
    private static final String THIRD_APP_FORM = "bos_thirdapp";

    /** The id of the user with that number, created when there is none. */
    @Override
    public long createProxyUser(String userNumber, String userName) {
        DynamicObject user = BusinessDataServiceHelper.loadSingle(USER_FORM, "id", byNumber(userNumber));
        if (user == null) {
            user = BusinessDataServiceHelper.newDynamicObject(USER_FORM);
            user.set("number", userNumber);
            user.set("name", userName);
            SaveServiceHelper.save(new DynamicObject[]{user});
        }
        return (Long) user.getPkValue();
    }

    /** Creates the third app with a new secret; false when it exists already. */
    @Override
    public Boolean createThirdApp(String appId, String tenantDeveloperNumber, String tenantDeveloperName, long proxyUserId, boolean enableSM4) {
        if (findThirdApp(appId) != null) {
            return false;
        }
        DynamicObject app = BusinessDataServiceHelper.newDynamicObject(THIRD_APP_FORM);
        app.set("number", appId);
        app.set("name", appId);
        app.set("developernumber", tenantDeveloperNumber);
        app.set("developername", tenantDeveloperName);
        app.set("proxyuser", proxyUserId);
        app.set("enablesm4", enableSM4);
        app.set("appsecret", UUID.randomUUID().toString().replace("-", ""));
        SaveServiceHelper.save(new DynamicObject[]{app});
        return true;
    }

    @Override
    public void saveAppSecret(String appSecret) {
        AppParam appParam = new AppParam();
        appParam.setAppId(AppConstants.IDS_APP_ID);
        appParam.setOrgId(OrgUnitServiceHelper.getOrgService().getRootOrgId());
        SystemParamServiceHelper.saveAppParameter(appParam, AppConstants.THIRD_APP_SECRET, appSecret);
    }

    @Override
    public Long findThirdApp(String appId) {
        List<Object> ids = QueryServiceHelper.queryPrimaryKeys(THIRD_APP_FORM, byNumber(appId), null, 1);
        return ids.isEmpty() ? null : (Long) ids.get(0);
    }

    /**
     * Creates the third app (and its proxy user) when missing and copies its secret into the app
     * parameters when they differ. True when something was created or saved.
     */
    @Override
    public Boolean initOpenAPIThirdApp(IdsParameter parameter) {
        String appId = parameter.getThirdAppId();
        String proxyUsername = parameter.getThirdProxyUsername();
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(proxyUsername)) {
            return false;
        }
        boolean changed = false;
        if (findThirdApp(appId) == null) {
            RequestContext rc = RequestContext.get();
            String tenantName = rc.getTenantInfo() == null ? rc.getTenantId() : rc.getTenantInfo().getName();
            long proxyUserId = createProxyUser(proxyUsername, proxyUsername);
            changed = createThirdApp(appId, rc.getTenantId(), tenantName, proxyUserId, false);
        }
        String appSecret = BusinessDataServiceHelper.loadSingle(THIRD_APP_FORM, "appsecret", byNumber(appId)).getString("appsecret");
        if (!StringUtils.equals(appSecret, parameter.getThirdAppSecret())) {
            saveAppSecret(appSecret);
            changed = true;
        }
        return changed;
    }

    private static QFilter[] byNumber(String number) {
        return new QFilter[]{new QFilter("number", "=", number)};
    }
}
