/*
 * Reads tenant labels per type, saves one label and gives the platform code.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.label.LabelTypeDTO;

/**
 * Tenant labels and the platform code.
 */
public interface ILabelService {
    List<LabelTypeDTO> getTenantTagList(Long orgId, String tenantId);

    /**
     * Returns the label types and keys as a raw fastjson array, not typed DTOs.
     */
    JSONArray getLabelTypeKeysJa(Long orgId, String tenantId);

    BaseResult save(Long orgId, LabelQuery labelQuery);

    String getPlatformCode();
}
