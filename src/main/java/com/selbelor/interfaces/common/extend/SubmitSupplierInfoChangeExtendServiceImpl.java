/*
 * Hooks around an OA submission for a supplier information change. before builds the request, then
 * rejects it when the enterprise name being sent already belongs to another account. This stops a
 * duplicate name before OA is called. after converts the reply and passes its type and message to
 * AssertI18nUtil. When the reply carries a positive request id, it sets the change record to
 * in-audit and stores that id. The record is chosen by businessId from the custom context.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.AssertI18nUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeHead;
import com.selbelor.modules.supplier.service.SupplierInfoChangeHeadService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OA供应商信息变更接口自定义业务处理
 */
@Slf4j
@Service
public class SubmitSupplierInfoChangeExtendServiceImpl implements InterfaceCustomExtendRpcService {

    /**
     * Builds the request body that before checks and returns.
     */
    @Autowired
    private CommonInterfaceService commonInterfaceService;

    /**
     * 前置业务处理，构建请求参数并校验企业名称
     */
    @Override
    public JSONObject before(JSONObject obj, Object custom) {
        // 构建请求参数
        JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
        // The name and account are read from body.maininfo of the built request, so the check sees
        // exactly what will be sent. Both objects must exist there.
        String supplierName = queryParam.getJSONObject("body").getJSONObject("maininfo").getString("qymc");
        String elsAccount = queryParam.getJSONObject("body").getJSONObject("maininfo").getString("gysbm");
        // 获取除当前账号外所有企业的名称
        List<ElsEnterpriseInfo> list = SpringContextUtils.getBean(ElsEnterpriseInfoService.class).list(null);
        if(list.size()>0){
            // Rows for the submitting account are dropped, so resubmitting its own current name
            // passes. Example: if account A is named X and B submits the name X, X stays in
            // nameList and the submit is rejected.
            List<String> nameList = list.stream().filter(data -> !data.getElsAccount()
                    .equals(elsAccount)).map(ElsEnterpriseInfo::getName).collect(Collectors.toList());
            // Throwing before the log and return means a rejected request never reaches OA.
            if(nameList.contains(supplierName)){
                throw new ELSBootException("企业名称已存在，请修改后重新提交");
            }
        }
        log.info("提交供应商信息变更接口入参：" + queryParam.toJSONString());
        return queryParam;
    }

    /**
     * 后置业务处理，更新单据状态
     */
    @Override
    public JSONObject after(JSONObject obj, Object custom) {
        log.info("提交供应商信息变更接口返回：" + obj.toJSONString());
        // 构建返回结果
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        // type and message come from the reply's result object and go to AssertI18nUtil before any
        // update, so that call decides whether the status change is reached.
        String type = result.getJSONObject("result").getString("type");
        AssertI18nUtil.isTrue("E".equals(type), result.getJSONObject("result").getString("message"));
        JSONObject customJson = (JSONObject)JSONObject.toJSON(custom);
        // No success flag is checked here. A blank, zero or negative requestid skips the update,
        // and the reply is still returned without an error.
        String requestid = result.getJSONObject("result").getJSONObject("data").getString("requestid");
        if (StringUtils.isNotBlank(requestid) && Integer.parseInt(requestid) > 0) {
            // Builds one UPDATE that sets status to in-audit and fbk23 to the OA request id on the
            // row whose id equals businessId.
            LambdaUpdateWrapper<SupplierInfoChangeHead> wrapper = Wrappers.lambdaUpdate();
            wrapper.set(SupplierInfoChangeHead::getStatus, AuditStatusEnum.AUDIT_DOING.getValue())
                    .set(SupplierInfoChangeHead::getFbk23, requestid)
                    .eq(BaseEntity::getId, customJson.getString("businessId"));
            // The service is taken from the Spring context at call time, not injected.
            SpringContextUtils.getBean(SupplierInfoChangeHeadService.class).update(wrapper);
        }
        return result;
    }

}
