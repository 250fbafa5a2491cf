/*
 * Pulls material master data from the ERP. It converts the filter fields bound from the query
 * string into JSON and passes them as the parameters of the "getMaterialData" pull. The response
 * echoes the filter object.
 */
package com.selbelor.interfaces.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共接口
 */
@RestController
@RequestMapping("/interfaces/purchaseMaterialInterface")
public class PurchaseMaterialInterfaceController {

	@Autowired
	private CommonInterfaceService commonInterfaceService;
	
	/**
	 * 从erp获取物料数据
	 */
	@AutoLog(value = "物料主数据-从ERP获取数据")
	@ApiOperation(value = "从ERP获取数据", notes = "从ERP获取数据")
	@GetMapping("/getDataByErp")
	public Result<?> getDataByErp(PurchaseMaterialHead materialHead) {
		// Fields left unset in the request come out of the conversion as null or default values.
		JSONObject param = (JSONObject)JSONObject.toJSON(materialHead);
		commonInterfaceService.pullData("getMaterialData", param);
		// The response returns the filter, not the pulled data.
		return Result.ok(materialHead);
	}

}
