/*
 * Scheduled job that pushes supplier master data updated on the previous calendar day. It sets the
 * tenant and a placeholder login user, then selects undeleted rows with zsj_return_status "1"
 * whose update_time falls on yesterday. Each row's push view is loaded by id, and only those with
 * a credit code are kept. They go out in one {"data": [...]} body under
 * "pushSupplierInfoDataUpdate".
 */
package com.selbelor.interfaces.common.job;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selbelor.common.api.service.JobRpcService;
import com.selbelor.common.system.vo.LoginUser;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.LoginUserContext;
import com.selbelor.common.util.SysUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 推送前一天更新的供应商数据
 */
@Service
public class PushSupplierDataJob implements JobRpcService {

    private static final Logger log = LoggerFactory.getLogger(PushSupplierDataJob.class);

    @Resource
    private SupplierMasterDataService supplierMasterDataService;

    @Resource
    private InterfaceUtil interfaceUtil;

    @Override
    public void execute(String parameter) {
        log.info(":::定时推送供应商新增数据定时任务开始 PushSupplierDataJob start");
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        // Null, empty or whitespace-only ids fall back to the fixed default tenant.
        if (StrUtil.isBlank(tenantId)) {
            tenantId = "720000";
        }
        TenantContext.setTenant(tenantId);
        // Keeps any existing login user; otherwise it sets a placeholder tied to the tenant id.
        if (SysUtil.getLoginUser() == null) {
            LoginUser loginUser = new LoginUser();
            loginUser.setElsAccount(tenantId);
            loginUser.setSubAccount("9999");
            loginUser.setRealname("定时任务");
            LoginUserContext.setUser(loginUser);
        }
        Calendar calendar = Calendar.getInstance();
        // Yesterday comes from the current time in the default time zone and is formatted as an
        // eight-digit yyyyMMdd string with no separators.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat sj = new SimpleDateFormat("yyyyMMdd");
        String zuotian = sj.format(date);
        QueryWrapper<SupplierMasterData> queryWrapper = new QueryWrapper<>();
        //未删除
        queryWrapper.eq("is_deleted", 0);
        queryWrapper.eq("zsj_return_status", "1");
        // The column argument is used as an SQL expression: MySQL DATE_FORMAT turns update_time
        // into the same eight-digit form, so any time on yesterday matches, and today's changes
        // wait for the next day's run.
        queryWrapper.eq("DATE_FORMAT(update_time,'%Y%m%d')", zuotian);
        List<SupplierMasterData> listSupplierMasterData = supplierMasterDataService.list(queryWrapper);
        List<SupplierMasterDataVO> listSupplierMasterDataVo = new ArrayList<>();
        for (SupplierMasterData supplierMasterData : listSupplierMasterData) {
            // One getPushDataById call is made per row, so cost grows with the number of rows
            // updated that day; there is no limit on the query.
            SupplierMasterDataVO supplierMasterDataVO = supplierMasterDataService.getPushDataById(supplierMasterData.getId());
            // Null and empty credit codes are both dropped, and equals on the literal accepts a
            // null argument without throwing.
            if(!"".equals(supplierMasterDataVO.getCreditCode()) && supplierMasterDataVO.getCreditCode() != null){
                listSupplierMasterDataVo.add(supplierMasterDataVO);
            }
        }
        JSONArray param = (JSONArray) JSONObject.toJSON(listSupplierMasterDataVo);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", param);
        // The call is made even when nothing matched, and then data is an empty array.
        interfaceUtil.callInterface(tenantId, "pushSupplierInfoDataUpdate", jsonObject);
        log.info(":::定时推送供应商新增数据定时任务结束 PushSupplierDataJob end");
    }

}
