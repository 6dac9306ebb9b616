package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.query.gpe.GpeRequestContext;
import kd.bos.openapi.common.result.CustomApiResult;

/**
 * Single entry point to the GPE service. apiPath picks the endpoint, and results come back as
 * CustomApiResult rather than BaseResult.
 */
public interface IGpeServerService {
    /**
     * 调用GPE基础插件后台管理服务的接口
     *
     * @param gpeRequestContext 请求上下文
     * @param apiPath 接口路径
     * @param paramJo 参数
     * @return 返回结果
     */
    CustomApiResult getCustomApiResult(GpeRequestContext gpeRequestContext, String apiPath, JSONObject paramJo);
}
