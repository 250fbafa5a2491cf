/*
 * Scheduled job that pushes a batch of supplier master data with zsj_return_status "0". It sets
 * the tenant and a placeholder login user, then reads the batch size from the
 * "pushSupplierInfoData" settings. It selects undeleted rows in one of four supplier statuses,
 * loads each row's push view, and keeps those with a credit code. The kept rows are sent as
 * {"data": [...]} under that same code.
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
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 定时推送供应商新增数据
 */
@Service
public class PushSupplierDataOneAddJob implements JobRpcService {

    private static final Logger log = LoggerFactory.getLogger(PushSupplierDataOneAddJob.class);

    @Resource
    private SupplierMasterDataService supplierMasterDataService;

    @Resource
    private InterfaceUtil interfaceUtil;

    @Resource
    private ElsInterfaceParamService interfaceParamService;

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
        // An existing login user is kept; otherwise a placeholder tied to the tenant id is
        // installed.
        if (SysUtil.getLoginUser() == null) {
            LoginUser loginUser = new LoginUser();
            loginUser.setElsAccount(tenantId);
            loginUser.setSubAccount("9999");
            loginUser.setRealname("定时任务");
            LoginUserContext.setUser(loginUser);
        }
        // Looked up after setTenant, so getTenant returns this run's tenant.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), "pushSupplierInfoData");
        Integer pageSize = interfaceParam.getPageSize();
        // The default batch is 50 rows, smaller than the 500 the material jobs use.
        if (pageSize == null) {
            pageSize = 50;
        }
        QueryWrapper<SupplierMasterData> queryWrapper = new QueryWrapper<>();
        //未删除
        queryWrapper.eq("is_deleted", 0);
        queryWrapper.eq("zsj_return_status","0");
        //限定供应商状态
        queryWrapper.in("supplier_status", Lists.newArrayList(SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue(),
                    SupplierStatusEnum.QUALIFIED_SUPPLIER.getValue(),
                    SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue(), SupplierStatusEnum.PREPARE_INSPECT_SUPPLIER.getValue()))
            .last("limit "+pageSize);
        List<SupplierMasterData> listSupplierMasterData = supplierMasterDataService.list(queryWrapper);
        // Logs and returns when the query yields nothing, so no interface call goes out for an
        // empty batch.
        if(CollectionUtils.isEmpty(listSupplierMasterData) || !(listSupplierMasterData.size() > 0) ){
            log.info(":::定时推送供应商新增数据没有查询到数据。");
            return;
        }
        List<SupplierMasterDataVO> listSupplierMasterDataVo = new ArrayList<>();
        for (SupplierMasterData supplierMasterData : listSupplierMasterData) {
            // One getPushDataById call per row.
            SupplierMasterDataVO supplierMasterDataVO = supplierMasterDataService.getPushDataById(supplierMasterData.getId());
            // Rows whose view has a null or empty credit code are dropped but still counted toward
            // the limit, so a batch can send fewer than pageSize.
            if(!"".equals(supplierMasterDataVO.getCreditCode()) && supplierMasterDataVO.getCreditCode() != null){
                listSupplierMasterDataVo.add(supplierMasterDataVO);
            }
        }
        JSONArray param = (JSONArray) JSONObject.toJSON(listSupplierMasterDataVo);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", param);
        // All kept rows go out in a single call under the tenant set on TenantContext.
        interfaceUtil.callInterface(TenantContext.getTenant(), "pushSupplierInfoData", jsonObject);
        log.info(":::定时推送供应商新增数据定时任务结束 PushSupplierDataJob end");
    }

}
