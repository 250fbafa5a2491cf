/*
 * Pulls organization data and then department data from the ERP through the shared pull service,
 * with no parameters for either. The endpoint answers ok once both pulls have returned.
 */
package com.selbelor.interfaces.common.controller;

import com.selbelor.common.api.vo.Result;
import com.selbelor.interfaces.common.service.CommonInterfaceService;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共接口
 */
@RestController
@RequestMapping("/interfaces/purchaseOrganizationInfoInterface")
public class PurchaseOrganizationInfoInterfaceController {

	@Autowired
	private CommonInterfaceService commonInterfaceService;
	
	/**
	 * 从erp获取数据
	 */
	@ApiOperation(value = "获取ERP数据", notes = "获取ERP数据")
	@GetMapping("/getDataByErp")
	public Result<?> getDataByErp() {
		// The pulls run in sequence; if the first one throws, the department pull never runs.
		commonInterfaceService.pullData("getOrgData", null);
		commonInterfaceService.pullData("getDeptData", null);
		return Result.ok();
	}
	
	
}
