package kd.ai.ids.core.service;

import java.util.List;

import kd.ai.ids.core.entity.model.ModelType;

/**
 * Online models of a sub service.
 */
public interface IModelResultService {
    List<ModelType> getOnlineModel(Long orgId, String subServiceId);
}
