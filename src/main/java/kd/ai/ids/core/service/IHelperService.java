/*
 * Declares two helper calls, each taking its own query object and returning a BaseResult envelope.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.NewSchemeidQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IHelperService {
    BaseResult getAppInfo(AppInfoQuery query);

    BaseResult newSchemeid(NewSchemeidQuery query);
}
