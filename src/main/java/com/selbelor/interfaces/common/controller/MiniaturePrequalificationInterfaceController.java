/*
 * Forwards a prequalification approval submission to the "submitMiniaturePrequalification"
 * interface, but only after checking the body. The body's variables must list exactly one contact
 * whose fbk13 is "业务经理". A failed check throws from Spring's Assert before any call is made.
 */
package com.selbelor.interfaces.common.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.uflo.vo.AuditInputParamVO;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共接口
 */
@RestController
@RequestMapping("/interfaces/miniaturePrequalificationInterface")
public class MiniaturePrequalificationInterfaceController {
	
   private static final Logger log = LoggerFactory.getLogger(MiniaturePrequalificationInterfaceController.class);
	
	@Resource
	private InterfaceUtil interfaceUtil;
		
	@AutoLog(busModule = "审批管理",value = "提交审批")
	@ApiOperation(value = "审批-提交审批", notes = "审批-提交审批")
	@PostMapping(value = "/submit")
	public Result<?> submit(@RequestBody AuditInputParamVO inputParamVO) {
		//formData转成json格式
		JSONObject param = (JSONObject)JSONObject.toJSON(inputParamVO);
		// Runs before the outside call, so an invalid body sends nothing.
		validateRules(param);
        String elsAccount = TenantContext.getTenant(); 
		 interfaceUtil.callInterface(elsAccount, "submitMiniaturePrequalification", param);		
		return Result.ok(inputParamVO);
	}
    
	/**
	 * A body without variables skips every check and is submitted.
	 */
	private void  validateRules(JSONObject param) {
		JSONObject variables = param.getJSONObject("variables");
		if(variables==null) {
			return;
		}
		JSONArray supplierContactsInfoList =variables.getJSONArray("supplierContactsInfoList");
		// A missing or empty contact list fails here with an IllegalArgumentException.
		Assert.isTrue(CollectionUtil.isNotEmpty(supplierContactsInfoList),"人力资源信息中必须要有一个业务经理才能提交审批");
		boolean isOne=false;
		int count=0;
		for(Object o:supplierContactsInfoList) {
			// Each entry is turned to text and parsed again, so both maps and JSON strings are
			// read as objects.
			JSONObject contact = JSONObject.parseObject(o.toString());
			if(!"业务经理".equals(contact.get("fbk13"))) {
				continue;
			}
			isOne=true;	
			count++;	
			Assert.isTrue(isOne,"人力资源信息中只能有一个业务经理才能提交审批");
			// A second manager brings count to 2 and fails at that entry.
			Assert.isTrue(count<2,"人力资源信息中只能有一个业务经理才能提交审批");			
		}
		// A list with contacts but no manager fails here; one manager passes.
		Assert.isTrue(isOne,"人力资源信息中必须要有一个业务经理才能提交审批");

	}
}
