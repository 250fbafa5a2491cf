/*
 * Wraps an outbound call that submits a material application for approval. before logs the raw
 * custom object and the converted parameters, and returns the parameters built by the common
 * interface service as the request. after converts the reply and reads the request id and the
 * result type from it. On type S it marks the application with custom's applicationNo as under
 * audit and stores the request id in fbk4; any other type throws.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.AssertI18nUtil;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.material.entity.MaterialApplyhead;
import com.selbelor.modules.material.enumerate.MaterialApplyStatusEnum;
import com.selbelor.modules.material.service.MaterialApplyheadService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName SubmitMaterialApplyExtendServiceImpl
 * @Description 发起物料申请审批流程
 **/
@Service
public class SubmitMaterialApplyExtendServiceImpl implements InterfaceCustomExtendRpcService {

    private static final Logger log = LoggerFactory.getLogger(SubmitMaterialApplyExtendServiceImpl.class);

    @Autowired
    private CommonInterfaceService commonInterfaceService;
    @Resource
    private MaterialApplyheadService materialApplyheadService;

    //调用接口前，进行数据改造
    @Override
    public JSONObject before(JSONObject jsonObject, Object custom) {
        log.info("提交物料申请接口原始入参："+JSON.toJSONString(custom));
        JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
        log.info("提交物料申请接口转后入参："+queryParam.toJSONString());
        return queryParam;
    }

    @Override
    public JSONObject after(JSONObject result, Object custom) {
        // The catch rethrows each Throwable unchanged, so exceptions reach the caller exactly as
        // thrown here.
        try{
            log.info("提交物料申请接口返回："+result.toJSONString());

            JSONObject convertResult = WeaverUtils.convertQueryResult(result);
            JSONObject customJson = (JSONObject) JSON.toJSON(custom);
            JSONObject params = customJson.getJSONObject("params");
            String applicationNo = params.getString("applicationNo");

            // requestid is read before the type is checked, so the reply must contain result.data
            // even when it reports a failure.
            String requestid = convertResult.getJSONObject("result").getJSONObject("data").getString("requestid");
            String type = convertResult.getJSONObject("result").getString("type");

            AssertI18nUtil.isTrue("E".equals(type), "物料申请提交审批失败");

            if( "S".equals(type)){
                //更新业务数据
                MaterialApplyhead materialApplyhead = new MaterialApplyhead();
                // The wrapper matches on applicationNo, so every application with that number is
                // updated. Only the entity's non-null fields, status and fbk4, are written.
                LambdaQueryWrapper<MaterialApplyhead> lambdaQueryWrapper = new LambdaQueryWrapper<>();
                lambdaQueryWrapper.eq(MaterialApplyhead::getApplicationNo,applicationNo);
                materialApplyhead.setApplicationStatus(MaterialApplyStatusEnum.AUDIT_DOING.getValue());
                materialApplyhead.setFbk4(requestid);
                materialApplyheadService.update(materialApplyhead,lambdaQueryWrapper);
            }else{
                // Any type other than S ends the call with an exception and no update.
                throw new ELSBootException("提交审批失败!");
            }

            // The converted reply, not the raw one, is returned to the caller.
            return convertResult;
        }catch(Throwable e){
            throw e;
        }

    }


}
