/*
 * Forwards an approval submission for an inspection report to an outside interface. It converts
 * the request body to JSON and picks the interface by whether a requestId is present. It then
 * echoes the input back to the caller.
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共接口
 */
@RestController
@RequestMapping("/interfaces/inspectionReportInterface")
public class InspectionReportInterfaceController {

	
	@Resource
	private InterfaceUtil interfaceUtil;
	
	@AutoLog(busModule = "审批管理",value = "提交审批")
	@ApiOperation(value = "审批-提交审批", notes = "审批-提交审批")
	@PostMapping(value = "/submit")
	public Result<?> submit(@RequestBody AuditInputParamVO inputParamVO) {
		//formData转成json格式
		JSONObject param = (JSONObject)JSONObject.toJSON(inputParamVO);        
        String elsAccount = TenantContext.getTenant();        
		// A non-blank requestId marks a resubmission; a missing, empty or whitespace value sends a
		// first submission.
		if(StringUtils.isNotBlank(param.getString("requestId"))) {			      	
		 interfaceUtil.callInterface(elsAccount, "reSubmitInspectionReport", param);
		}else {
		 interfaceUtil.callInterface(elsAccount, "submitInspectionReport", param);	
		}	    
		// The response carries the request object as it was received.
		return Result.ok(inputParamVO);
	}
	

}
