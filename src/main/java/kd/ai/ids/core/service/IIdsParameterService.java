package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

/**
 * The app's parameters for an org.
 */
public interface IIdsParameterService {
    IdsParameter getIdsParameter(Long orgId);
}
