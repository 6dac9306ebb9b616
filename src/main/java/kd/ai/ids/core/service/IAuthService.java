package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

/**
 * Access token for calls to the IDS server.
 */
public interface IAuthService {
    String getAccessToken(IdsParameter idsParameter);
}
