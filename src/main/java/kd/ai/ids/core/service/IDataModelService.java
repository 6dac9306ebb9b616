/*
 * Declares model lineage lookups: a JSONArray graph per model id and a JSONObject table for one
 * field.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IDataModelService {
    JSONArray getLineageGraph(String modelId);

    JSONObject getLineageTable(String modelId, String fieldName, String fieldId);
}
