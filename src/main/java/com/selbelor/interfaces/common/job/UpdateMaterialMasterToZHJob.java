/*
 * Pushes material heads whose fbk27 is "0" and fbk26 is set to the updateMaterialToZH interface
 * for the current tenant, with the most recently updated rows first and base units converted. The
 * batch size comes from the tenant's parameter record for that code and defaults to 500. The Redis
 * key is first checked, then taken, around the push, and it is deleted in finally. Failures are
 * rethrown as ELSBootException.
 */
package com.selbelor.interfaces.common.job;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.api.service.JobRpcService;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.interfaces.common.utils.UnitUtils;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class UpdateMaterialMasterToZHJob implements JobRpcService {
    @Resource
    private RedisUtil redisUtil;
    @Resource
    private InterfaceUtil interfaceUtil;
    @Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;

    @Resource
    private ElsInterfaceParamService interfaceParamService;


    /**
     * Lock key only; it differs from the interface code updateMaterialToZH set below.
     */
    final String KEY = "updateMaterialMasterToZHJob";

    /**
     * Multiplied by 1000 to give the 500000 passed as the lock timeout.
     */
    final Long OUT_TIME = 500L;

    @Override
    public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        TenantContext.setTenant(tenantId);

        String updateMaterialZh = "updateMaterialToZH";

        // A missing parameter record for this tenant and code is read as no page size.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), updateMaterialZh);
        // 没多少单次推荐推多少条
        Integer pageSize = interfaceParam == null ? null : interfaceParam.getPageSize();
        if (pageSize == null) {
            // Example: a page size of 50 in the record yields "limit 50", while a missing record
            // or size yields "limit 500".
            pageSize = 500;
        }
        // 查出来未推送的物料
        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<>();
        // Selects fbk27 = "0" AND fbk26 IS NOT NULL, newest update time first, capped at the page
        // size.
        queryWrapper.eq(PurchaseMaterialHead::getFbk27, "0")
                .and(t -> {
                    t.isNotNull(PurchaseMaterialHead::getFbk26);
                }).orderByDesc(PurchaseMaterialHead::getUpdateTime)
                .last("limit " + pageSize);
        List<PurchaseMaterialHead> list = purchaseMaterialHeadService.list(queryWrapper);
        
        if(CollectionUtils.isEmpty(list)) {
            return;
        }

        // Early check: when the key is present, the run ends before the unit conversion work is
        // done.
        if (redisUtil.get(KEY) != null) {
            return;
        }
        // 做单位转换
        String fieldName = "baseUnit";
        String dictCodeByTemplate = UnitUtils.getDictCodeByTemplate("material", fieldName);

        // Runs before serialization, so the payload carries whatever replaceUnit sets on the rows.
        UnitUtils.replaceUnit(list, fieldName, dictCodeByTemplate);

        // 加锁，防止重复推送; taking the key checks it again in the same step.
        if (!redisUtil.tryLockWithTimeout(KEY, "1", OUT_TIME * 1000, 0L)) {
            return;
        }

        JSONArray param = (JSONArray) JSONObject.toJSON(list);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", param);
        try {
            // 调用接口推送物料信息
            interfaceUtil.callInterface(TenantContext.getTenant(), updateMaterialZh, jsonObject);
        } catch (Exception e) {
            // The message and the cause are joined into the new exception's message; finally still
            // deletes the key before it propagates.
            throw new ELSBootException(e.getMessage() + e.getCause());
        } finally {
            redisUtil.del(KEY);
        }

    }

}
