/*
 * Scheduled job that pulls account data for one tenant. It reads the tenant id from the JSON
 * parameter, sets it on TenantContext, and installs a placeholder login user when none is present.
 * Only then does it ask CommonInterfaceService to pull with the code "getAccount".
 */
package com.selbelor.interfaces.common.job;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.service.JobRpcService;
import com.selbelor.common.system.vo.LoginUser;
import com.selbelor.common.util.LoginUserContext;
import com.selbelor.common.util.SysUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.service.CommonInterfaceService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定时拉取人员信息定时任务
 */
@Service
public class ElsSubAccountJob implements JobRpcService {

	private static final Logger log = LoggerFactory.getLogger(ElsSubAccountJob.class);

    @Autowired
	private CommonInterfaceService commonInterfaceService;

    @Override
	public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        // isBlank treats null, empty and whitespace-only ids alike, so each of them falls back to
        // the fixed default tenant.
        if(StrUtil.isBlank(tenantId)){
        	tenantId = "720000";
		}
		TenantContext.setTenant(tenantId);
		// The placeholder is built only when no login user is set, so an existing user is kept;
		// its els account mirrors the tenant id.
		if(SysUtil.getLoginUser() == null){
			LoginUser loginUser = new LoginUser();
			loginUser.setElsAccount(tenantId);
			loginUser.setSubAccount("9999");
			loginUser.setRealname("定时任务");
			LoginUserContext.setUser(loginUser);
		}
		log.info(":::定时拉取人员信息定时任务开始 ElsSubAccountJob start");
		commonInterfaceService.pullData("getAccount",null);
		log.info(":::定时拉取人员信息定时任务结束 ElsSubAccountJob end");
	}
}
