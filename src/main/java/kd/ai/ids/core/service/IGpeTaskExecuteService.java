package kd.ai.ids.core.service;

import java.util.List;

import kd.ai.ids.core.entity.model.gpe.PlainField;
import kd.bos.dataentity.entity.DynamicObject;

public interface IGpeTaskExecuteService {
    /**
     * Runs one scheme passed as a DynamicObject, with plainFields and gpeUser given alongside the
     * app ID.
     */
    void executeBizTransSchemeTask(DynamicObject scheme, String appId, List<PlainField> plainFields, String gpeUser);
}
