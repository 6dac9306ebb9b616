package kd.ai.ids.core.service;

import java.util.Map;

import kd.ai.ids.core.entity.model.ResultExportLog;

/**
 * Result export logs of one day, keyed "fmodeltypeid__resulttypeId" (or the result type id alone).
 */
public interface IResultExportLogService {
    Map<String, ResultExportLog> getFmodeltypeidResultTypeResultExportLogMap(Long orgId, String subServiceId, String exportDate);
}
