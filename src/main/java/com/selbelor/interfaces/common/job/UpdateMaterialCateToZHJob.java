/*
 * Pushes material classification rows whose fbk10 is "0" and fbk9 is set to the
 * updateMaterialCateToZH interface for the current tenant, with the most recently updated rows
 * first. The batch size comes from the tenant's interface parameter record, and 500 is used when
 * none is given. A Redis key guards the push and is deleted in finally. A failed call is rethrown
 * as ELSBootException.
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
import com.selbelor.modules.material.entity.PurchaseMaterialCode;
import com.selbelor.modules.material.service.PurchaseMaterialCodeService;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class UpdateMaterialCateToZHJob implements JobRpcService {
    @Resource
    private RedisUtil redisUtil;
    @Resource
    private InterfaceUtil interfaceUtil;
    @Resource
    private PurchaseMaterialCodeService purchaseMaterialCodeService;

    @Resource
    private ElsInterfaceParamService interfaceParamService;

    /**
     * Used only as the Redis lock key; the interface code is the local string below, which holds
     * the same text.
     */
    final String KEY = "updateMaterialCateToZH";

    /**
     * Multiplied by 1000 to give the 500000 passed as the lock timeout.
     */
    final Long OUT_TIME = 500L;

    @Override
    public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        TenantContext.setTenant(tenantId);

        String updateMaterialCateZh = "updateMaterialCateToZH";

        // A tenant and code with no parameter record give null here, read as no page size.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), updateMaterialCateZh);
        // 没多少单次推荐推多少条
        Integer pageSize = interfaceParam == null ? null : interfaceParam.getPageSize();
        if (pageSize == null) {
            // Example: a record with page size 200 yields "limit 200", while no record or an unset
            // size yields "limit 500".
            pageSize = 500;
        }
        // 查出来未推送的物料分类
        LambdaQueryWrapper<PurchaseMaterialCode> queryWrapper = new LambdaQueryWrapper<>();
        // Selects fbk10 = "0" AND fbk9 IS NOT NULL, sorted by update time descending, so the most
        // recently changed rows fill the batch first.
        queryWrapper.eq(PurchaseMaterialCode::getFbk10, "0")
                .and(t -> {
                    t.isNotNull(PurchaseMaterialCode::getFbk9);
                }).orderByDesc(PurchaseMaterialCode::getUpdateTime)
                .last("limit " + pageSize);
        List<PurchaseMaterialCode> list = purchaseMaterialCodeService.list(queryWrapper);

        // Nothing pending ends the run before the key is taken.
        if(CollectionUtils.isEmpty(list)) {
            return;
        }

        // Another run holds the key: skip, and the rows stay for a later run.
        // 加锁，防止重复推送
        if (!redisUtil.tryLockWithTimeout(KEY, "1", OUT_TIME * 1000, 0L)) {
            return;
        }

        // Rows go out as they were read, with no unit conversion, wrapped under "data".
        JSONArray param = (JSONArray) JSONObject.toJSON(list);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", param);
        try {
            // 调用接口推送物料分类
            interfaceUtil.callInterface(TenantContext.getTenant(), updateMaterialCateZh, jsonObject);
        } catch (Exception e) {
            // Only the message is kept; the ELSBootException propagates to the job caller after
            // finally has deleted the key.
            throw new ELSBootException(e.getMessage());
        } finally {
            redisUtil.del(KEY);
        }

    }

}
