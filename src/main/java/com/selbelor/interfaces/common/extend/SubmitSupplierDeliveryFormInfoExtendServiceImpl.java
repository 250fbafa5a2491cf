/*
 * Hooks around an OA submission for a supplier delivery form. before builds and logs the request
 * through CommonInterfaceService. after converts the reply and, only when it reports success with
 * a positive request id, moves the form's delivery status to in-audit and records that id. Every
 * other outcome throws ELSBootException. The form row is found through businessId in the custom
 * context, which both hooks receive from the caller.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.supplier.entity.SupplierDeliveryFormHead;
import com.selbelor.modules.supplier.service.SupplierDeliveryFormHeadService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OA接口自定义业务处理
 */
@Slf4j
@Service
public class SubmitSupplierDeliveryFormInfoExtendServiceImpl implements InterfaceCustomExtendRpcService {

    /**
     * Shared builder that turns the incoming object and custom context into the request body.
     */
    @Autowired
    private CommonInterfaceService commonInterfaceService;

    /**
     * 前置业务处理，构建请求参数
     */
    @Override
    public JSONObject before(JSONObject obj, Object custom) {
        // 构建请求参数
        JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
        log.info("提交出库表单接口入参：" + queryParam.toJSONString());
        return queryParam;
    }

    /**
     * 后置业务处理，更新单据状态
     */
    @Override
    public JSONObject after(JSONObject obj, Object custom) {
        log.info("提交出库表单接口返回：" + obj.toJSONString());
        // 构建返回结果
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        // Converting custom to a JSONObject lets businessId be read by key whatever the runtime
        // type of custom is.
        JSONObject customJson = (JSONObject) JSONObject.toJSON(custom);
        JSONObject params = customJson.getJSONObject("params");
        String businessId = customJson.getString("businessId");
        // Read before the success check; a reply without result.data gives no id, and the
        // approval-failure message follows.
        JSONObject resultData = result.getJSONObject("result").getJSONObject("data");
        String outFlow = resultData == null ? null : resultData.getString("requestid");
        if ("true".equals(result.getString("success"))) {
            // The blank check guards the parse. "512" passes; "0" or negatives fail and throw. A
            // non-numeric value raises NumberFormatException rather than the approval message.
            if(StringUtils.isNotBlank(outFlow) && Integer.parseInt(outFlow) > 0){
                SupplierDeliveryFormHeadService service = SpringContextUtils.getBean(SupplierDeliveryFormHeadService.class);
                // The status comes from the uflo AuditStatusEnum and goes into deliveryStatus.
                // fbk11 keeps the OA request id, and both are set in one UPDATE keyed by
                // businessId.
                service.lambdaUpdate().eq(BaseEntity::getId, businessId)
                        .set(SupplierDeliveryFormHead::getDeliveryStatus, AuditStatusEnum.AUDIT_DOING.getValue())
                        .set(SupplierDeliveryFormHead::getFbk11, outFlow).update();
            } else {
                throw new ELSBootException("提交审批失败!");
            }
        } else {
            // Reached when success is not the string "true", for example absent or "false"; the
            // form keeps its prior status.
            throw new ELSBootException("提交审批失败!");
        }
        // Hands the converted reply back to the caller of the hook.
        return result;
    }

}
