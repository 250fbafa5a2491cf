/*
 * Hooks around an OA submission for a supplier nonconformity record. before builds and logs the
 * request through CommonInterfaceService. after converts the reply and, when it reports success
 * with a positive request id, sets the applicant status to in-audit and stores the id. The record
 * is found through businessId in the custom context. Any reply that lacks success or a usable id
 * throws ELSBootException, leaving the record unchanged.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.supplier.entity.SupplierNonconformityHead;
import com.selbelor.modules.supplier.enumerate.SupplierAuditStatusEnum;
import com.selbelor.modules.supplier.service.SupplierNonconformityHeadService;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OA接口自定义业务处理
 */
@Slf4j
@Service
public class SubmitSupplierNonconformityExtendServiceImpl implements InterfaceCustomExtendRpcService {

    /**
     * Produces the request body returned by before.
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
        log.info("提交物料申请接口入参：" + queryParam.toJSONString());
        return queryParam;
    }

    /**
     * 后置业务处理，更新单据状态
     */
    @Override
    public JSONObject after(JSONObject obj, Object custom) {
        log.info("提交物料申请接口返回：" + obj.toJSONString());
        // 构建返回结果
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        // Converting custom to a JSONObject lets businessId be read by key regardless of its
        // runtime type.
        JSONObject customJson = (JSONObject) JSONObject.toJSON(custom);
        JSONObject params = customJson.getJSONObject("params");
        String businessId = customJson.getString("businessId");
        // Read before the success check; a reply without result.data gives no id, and the
        // approval-failure message follows.
        JSONObject resultData = result.getJSONObject("result").getJSONObject("data");
        String outFlow = resultData == null ? null : resultData.getString("requestid");
        if ("true".equals(result.getString("success"))) {
            // The blank check keeps the parse from seeing null. "77" passes; "0" and negatives
            // throw the approval error. Non-numeric text throws NumberFormatException instead.
            if(StringUtils.isNotBlank(outFlow) && Integer.parseInt(outFlow) > 0){
                SupplierNonconformityHeadService service = SpringContextUtils.getBean(SupplierNonconformityHeadService.class);
                // A single UPDATE keyed by businessId writes applicantStatus, using the supplier
                // audit enum, and fbk11 with the OA request id.
                service.lambdaUpdate().eq(BaseEntity::getId, businessId)
                        .set(SupplierNonconformityHead::getApplicantStatus, SupplierAuditStatusEnum.AUDIT_DOING.getValue())
                        .set(SupplierNonconformityHead::getFbk11, outFlow).update();
            } else {
                throw new ELSBootException("提交审批失败!");
            }
        } else {
            // Any success value other than the string "true", missing included, ends here before a
            // row is changed.
            throw new ELSBootException("提交审批失败!");
        }
        // Returns the converted reply rather than the raw obj.
        return result;
    }

}
