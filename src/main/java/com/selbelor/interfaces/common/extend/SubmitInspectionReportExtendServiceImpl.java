/*
 * Wraps an outbound call that starts an approval workflow for an inspection report. before logs
 * and returns the parameters built by the common interface service. after converts the reply and
 * rejects an unsuccessful one, then branches on the out value inside its result. The value success
 * moves the report into the auditing status and failed throws. A positive number also moves the
 * report into auditing and is stored as well; anything else throws with the remote message.
 * Reports are matched by the documentsSerialNumber in custom's params.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionHead;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionHeadService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName SubmitInspectionReportExtendServiceImpl
 * @Description 发起检验报告审批流程
 **/
@Service
public class SubmitInspectionReportExtendServiceImpl implements InterfaceCustomExtendRpcService {

    private static final Logger log = LoggerFactory.getLogger(SubmitInspectionReportExtendServiceImpl.class);

    @Autowired
    private CommonInterfaceService commonInterfaceService;

    //调用接口前，进行数据改造
    @Override
    public JSONObject before(JSONObject jsonObject, Object custom) {
        // The built parameters themselves become the request, in place of the incoming jsonObject.
        JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
        log.info("提交物料申请接口入参："+queryParam.toJSONString());
        return queryParam;
    }

    @Override
    public JSONObject after(JSONObject result, Object custom) {
        log.info("提交物料申请接口返回："+result.toJSONString());

        JSONObject convertResult = WeaverUtils.convertQueryResult(result);
        JSONObject customJson = (JSONObject) JSONObject.toJSON(custom);

        // success is compared as text, so both a boolean false and the string "false" reject the
        // call.
        if("false".equals(convertResult.get("success").toString())){
            throw new ELSBootException("提交审批失败!");
        }
        String out =convertResult.getJSONObject("result").getString("out");
        JSONObject params = customJson.getJSONObject("params");

        // Any other non-blank out is read as an integer. For example, "1234" sets the status and
        // is kept in fbk25, while a non-numeric value makes parseInt throw NumberFormatException.
        // The service bean is fetched from the Spring context on each call, and every report that
        // shares the serial number is updated.
        if(StringUtils.isNotBlank(out) && "success".equals(out)) {
            //校验通过
            SpringContextUtils.getBean(PurchaseInspectionHeadService.class).lambdaUpdate()
                    .set(PurchaseInspectionHead::getDocumentsStatus, AuditStatusEnum.AUDIT_DOING.getValue())
                    .eq(PurchaseInspectionHead::getDocumentsSerialNumber, params.getString("documentsSerialNumber"))
                    .update();
            return convertResult;
        }
        else if(StringUtils.isNotBlank(out) && "failed".equals(out)) {
            //校验失败
            throw new ELSBootException("提交审批失败!");
        }
        else if(StringUtils.isNotBlank(out) && Integer.parseInt(out)>0){
            //记录返回的编号
            SpringContextUtils.getBean(PurchaseInspectionHeadService.class).lambdaUpdate()
                    .set(PurchaseInspectionHead::getDocumentsStatus, AuditStatusEnum.AUDIT_DOING.getValue())
                    .set(PurchaseInspectionHead::getFbk25, out)
                    .eq(PurchaseInspectionHead::getDocumentsSerialNumber, params.getString("documentsSerialNumber"))
                    .update();
            return convertResult;
        }else {
            // A blank out, zero or a negative number ends up here and fails with the remote
            // message.
            log.error(convertResult.getJSONObject("result").getString("message"));
            throw new ELSBootException(convertResult.getJSONObject("result").getString("message"));
        }
    }

}
