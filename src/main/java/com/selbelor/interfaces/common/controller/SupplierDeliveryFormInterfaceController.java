/*
 * Exposes a POST endpoint that submits a supplier delivery list for approval. It turns the request
 * body into a JSONObject and passes it, together with the tenant of the current request, to the
 * interface code submitSupplierDeliveryFormInfo. It then returns the input.
 */
package com.selbelor.interfaces.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.uflo.vo.AuditInputParamVO;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 供应商送货清单提交接口
 *
 */
@RestController
@RequestMapping("/interfaces/SupplierDeliveryFormInterface")
public class SupplierDeliveryFormInterfaceController {

    @Resource
    private InterfaceUtil interfaceUtil;

    /**
     * 提交
     */
    @AutoLog(busModule = "审批管理", value = "提交审批")
    @ApiOperation(value = "审批-提交审批", notes = "审批-提交审批")
    @PostMapping(value = "/submit")
    public Result<?> submit(@RequestBody AuditInputParamVO inputParamVO) {
        //AuditInputParamVO 转化为JSONObject
        JSONObject param = (JSONObject) JSONObject.toJSON(inputParamVO);
        // 按接口编码调用对应的接口
        String elsAccount = TenantContext.getTenant();
        // Nothing in the body is checked before this call, and its return value is not used.
        interfaceUtil.callInterface(elsAccount, "submitSupplierDeliveryFormInfo", param);
        // The response echoes the submitted object unchanged.
        return Result.ok(inputParamVO);
    }
}
