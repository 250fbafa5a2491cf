/*
 * Submits an annual performance summary to the OA workflow. After an accepted reply, it moves the
 * summary head named by custom.businessId into the in-audit status, storing the OA request id in
 * fbk11 and the submission year in fbk1. before only builds and logs the request. after checks
 * success first and then the request id, raising an ELSBootException with the same message for
 * either failure, so the row is written only when both pass.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.performance.entity.PurchasePerformanceAnnualHead;
import com.selbelor.modules.performance.enumerate.PerformanceReportSummaryStatusEnum;
import com.selbelor.modules.performance.service.PurchasePerformanceAnnualHeadService;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 提交年度绩效汇总
 */
@Service
public class SubmitPurchasePerformanceAnnualExtendServiceImpl implements InterfaceCustomExtendRpcService {

    private static final Logger log = LoggerFactory.getLogger(SubmitPurchasePerformanceAnnualExtendServiceImpl.class);

    @Autowired
    private CommonInterfaceService commonInterfaceService;

    @Override
    public JSONObject before(JSONObject obj, Object custom) {

        JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
        log.info("提交物料申请接口入参：" + queryParam.toJSONString());
        return queryParam;
    }

    @SneakyThrows
    @Override
    public JSONObject after(JSONObject obj, Object custom) {

        log.info("提交物料申请接口返回：" + obj.toJSONString());
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        JSONObject customJson = (JSONObject) JSON.toJSON(custom);
        JSONObject params = customJson.getJSONObject("params");
        String businessId = customJson.getString("businessId");
        // Read before success is checked; a response lacking result.data gives no id, and the
        // failure message follows.
        JSONObject resultData = result.getJSONObject("result").getJSONObject("data");
        String outFlow=resultData == null ? null : resultData.getString("requestid");
        // Success must be exactly the text "true"; a null value and "false" both abort.
        if(!"true".equals(result.getString("success"))){
            throw  new ELSBootException("提交审批失败!");
        }
        // A positive numeric id is required, e.g. "0" or a blank id is rejected with the failure
        // message, while text such as "abc" makes parseInt throw NumberFormatException instead.
        if(StringUtils.isNotBlank(outFlow) && Integer.parseInt(outFlow)>0){
        }else{
            throw  new ELSBootException("提交审批失败!");
        }
        // Writes the in-audit status, the id in fbk11 and, in fbk1, the four-digit year of the
        // server clock at the moment of this update, formatted by a fresh SimpleDateFormat on each
        // call.
        SpringContextUtils.getBean(PurchasePerformanceAnnualHeadService.class).lambdaUpdate().eq(BaseEntity::getId,businessId)
                .set(PurchasePerformanceAnnualHead::getReportSummaryStatus, PerformanceReportSummaryStatusEnum.AUDIT_DOING.getValue())
                .set(PurchasePerformanceAnnualHead::getFbk11,outFlow)
                .set(PurchasePerformanceAnnualHead::getFbk1,new SimpleDateFormat("yyyy").format(new Date()))
                .update();
        return result;
    }

}
