/*
 * Reads and saves tag labels through the IDS server, and reports a platform code from the license
 * mode. Tenant tags arrive as a list of label types, each holding its labels. A second method
 * reshapes that list into an array of single-key objects, each mapping a label type to its label
 * keys. Saving posts the label query after a JSON round trip. The platform code comes from the
 * license service, not from the IDS server.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.enumtype.BizTypeEnum;
import kd.ai.ids.core.enumtype.CosmicEditionEnum;
import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.label.LabelDTO;
import kd.ai.ids.core.response.label.LabelTypeDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.Services;
import kd.bos.license.api.ILicenseService;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.ServiceFactory;

public class LabelServiceImpl implements ILabelService {

    /**
     * This is an instance field named after the runtime class, so a subclass logs under its own
     * name.
     */
    protected Log log = LogFactory.getLog(this.getClass());
    @Override
    public List<LabelTypeDTO> getTenantTagList(Long orgId, String tenantId) {
        List<LabelTypeDTO> labelTypeDTOList = new ArrayList<>();
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("bizId",tenantId);
        paramsJo.put("bizType", BizTypeEnum.TENANT.getKey());
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_LABEL_RELATION_LIST_BIZ_TAG,paramsJo);
        // On any failure or missing data, the method returns the empty list created above.
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null){
            JSONArray dataArray = baseResult.getDataAsJSONArray();
            labelTypeDTOList = dataArray.toJavaList(LabelTypeDTO.class);
        }
        return labelTypeDTOList;
    }

    @Override
    public JSONArray getLabelTypeKeysJa(Long orgId, String tenantId) {
        List<LabelTypeDTO> labelTypeDTOList = getTenantTagList(orgId,tenantId);
        Map<String, List<String>> map = new HashMap<>();
        if (labelTypeDTOList != null && !labelTypeDTOList.isEmpty()){
            for (LabelTypeDTO labelTypeDTO:labelTypeDTOList){
                List<LabelDTO> labelDTOList = labelTypeDTO.getLabelDTOList();
                List<String> tagList = new ArrayList<>();
                if (labelDTOList != null && !labelDTOList.isEmpty()){
                    tagList = labelDTOList.stream().map(LabelDTO::getLabelKey).collect(Collectors.toList());
                }
                // A label type seen twice keeps only the keys from its last occurrence. A type
                // with no labels maps to an empty list.
                map.put(labelTypeDTO.getLabelType(),tagList);
            }
        }
        JSONArray labelTypeKeysArray = new JSONArray();
        // The output follows HashMap iteration order, not the server's order. Example: type A with
        // keys k1 and k2, plus type B with no labels, gives [{"A":["k1","k2"]}], because B is
        // skipped below.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String labelType = entry.getKey();
            List<String> labelDTOList = entry.getValue();
            if (labelDTOList == null || labelDTOList.isEmpty()){
                continue;
            }
            JSONObject itemObj = new JSONObject();
            itemObj.put(labelType,map.get(labelType));
            labelTypeKeysArray.add(itemObj);
        }
        return labelTypeKeysArray;
    }

    /**
     * 更新标签
     * @param orgId
     * @param labelQuery
     * @return
     */
    @Override
    public BaseResult save(Long orgId, LabelQuery labelQuery) {
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,ApiConstants.IDS_LABEL_SAVE, JSONObject.parseObject(JSONObject.toJSONString(labelQuery)));
    }

    @Override
    public String getPlatformCode() {
        ILicenseService licenseService = (ILicenseService)ServiceFactory.getService(ILicenseService.class);
        int modelType = licenseService.getModeType();
        String platformCode;
        // Mode 1 maps to COSMIC and mode 4 to K3CLOUDULTIMATE. Every other mode value maps to
        // CONSTELLATION.
        if (modelType == 1) {
            platformCode = CosmicEditionEnum.COSMIC.getId();
        } else if (modelType == 4) {
            platformCode = CosmicEditionEnum.K3CLOUDULTIMATE.getId();
        } else {
            platformCode = CosmicEditionEnum.CONSTELLATION.getId();
        }
        log.info("modelType:{}, platformCode:{}",modelType,platformCode);
        return platformCode;
    }
}
