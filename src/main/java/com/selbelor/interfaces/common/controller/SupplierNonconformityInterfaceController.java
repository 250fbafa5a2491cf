/*
 * Exposes a POST endpoint that submits a supplier nonconformity rectification notice for approval.
 * It first checks that the body holds a params node with a supplierNonconformityItemList array and
 * that every item has a non-blank fbk4. Only then does it call the interface code
 * submitSupplierNonconformity for the current tenant and echo the request back.
 */
package com.selbelor.interfaces.common.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.common.util.Assert;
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
 * 供应商不合格整改要求通知接口
 *
 */
@RestController
@RequestMapping("/interfaces/supplierNonconformityInterface")
public class SupplierNonconformityInterfaceController {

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
        // These checks use the project's own Assert, not Spring's. Each one fails with the
        // bracketed node name in its message.
        JSONObject params = param.getJSONObject("params");
        Assert.isNotNull(params, "缺少[params]节点数据");
        JSONArray supplierNonconformityItemList = params.getJSONArray("supplierNonconformityItemList");
        Assert.isNotNull(supplierNonconformityItemList, "缺少[supplierNonconformityItemList]节点数据");
        // Each item is re-parsed from its JSON text. Every item must pass before the interface is
        // called, so one bad item stops the whole submission.
        for (Object o : supplierNonconformityItemList) {
            JSONObject jsonObject = JSONObject.parseObject(o.toString());
            Assert.isNotBlank(jsonObject.getString("fbk4"), "请输入不合格开始时间");
        }
        // 按接口编码调用对应的接口
        String elsAccount = TenantContext.getTenant();
        // This call is reached only after every item has a non-blank fbk4, and the full param is
        // forwarded.
        interfaceUtil.callInterface(elsAccount, "submitSupplierNonconformity", param);
        return Result.ok(inputParamVO);
    }
}
