/*
 * Declares a single call that runs the scheme passed as bizTransSchemeDo, with an originCacheId, a
 * list of PlainField and an algoKey.
 */
package kd.ai.ids.core.service;

import java.util.List;

import kd.ai.ids.core.entity.model.gpe.PlainField;
import kd.bos.dataentity.entity.DynamicObject;

public interface IGpeTaskExecuteService {
    /**
     * Runs one scheme passed as a DynamicObject.
     */
    void executeBizTransSchemeTask(DynamicObject bizTransSchemeDo, String originCacheId, List<PlainField> plainFieldList, String algoKey);
}
