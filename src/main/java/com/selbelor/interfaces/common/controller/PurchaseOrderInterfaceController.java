/*
 * Sends an order for OA approval. The request body is converted to JSON and passed to the
 * "submitOrder" interface for the current tenant. The call answers with an empty ok result.
 */
package com.selbelor.interfaces.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.custom.supplier.openapi.SynchronizeSupplierInfo;
import com.selbelor.modules.uflo.vo.AuditInputParamVO;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单接口
 */
@RestController
@RequestMapping("/interfaces/purchaseOrderInterface")
public class PurchaseOrderInterfaceController {

	@Autowired
	private SynchronizeSupplierInfo synchronizeSupplierInfo;
	
	/**
	 * Performs the outside call; the interface name and the tenant pick its configuration.
	 */
	@Resource
	private InterfaceUtil interfaceUtil;
	
	/**
	 * 提交订单审批
	 */
	@ApiOperation(value = "订单-提交OA审批", notes = "订单-提交OA审批")
	@PostMapping("/submitOrder")
	public Result<?> submitOrder(@RequestBody AuditInputParamVO inputParamVO) {
		JSONObject param = (JSONObject)JSONObject.toJSON(inputParamVO);
        String elsAccount = TenantContext.getTenant();
        interfaceUtil.callInterface(elsAccount, "submitOrder", param);
		// No data is echoed back, unlike the other submit endpoints.
		return Result.ok();
	}

}
