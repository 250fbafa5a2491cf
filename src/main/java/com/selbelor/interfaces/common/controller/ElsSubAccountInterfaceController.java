/*
 * Triggers a pull of account data from the ERP through the shared "getAccount" interface, with no
 * parameters. The endpoint requires the Shiro permission named in its annotation.
 */
package com.selbelor.interfaces.common.controller;

import com.selbelor.common.api.vo.Result;
import com.selbelor.interfaces.common.service.CommonInterfaceService;

import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共接口
 */
@RestController
@RequestMapping("/interfaces/elsSubAccountInterface")
public class ElsSubAccountInterfaceController {

	@Autowired
	private CommonInterfaceService commonInterfaceService;
	
	/**
	 * 从erp获取账号数据
	 */
	@ApiOperation(value = "获取ERP数据", notes = "获取ERP数据")
	@GetMapping("/getDataByErp")
	@RequiresPermissions("elsSubAccount#elsSubAccount:getDataByErp")
	public Result<?> getDataByErp() {	
			
		// A null parameter means no filter is sent with the pull.
		commonInterfaceService.pullData("getAccount", null);
		return Result.ok();
	}
	
	
}
