/*
 * Runs as a tenant job that selects up to 100 material heads whose fbk30 is the NO status value or
 * null and that have a base unit and a name. It then stamps and converts those rows and sends them
 * to the saveTargetData interface while holding a Redis key. The key is taken only after rows are
 * found. It is deleted in the finally block whether the call succeeds or fails.
 */
package com.selbelor.interfaces.common.job;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.api.service.JobRpcService;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.utils.UnitUtils;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.enumerate.SaveTargetDataStatusEnum;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SaveTargetJob implements JobRpcService {
    /**
     * Serves both as the Redis lock key and as the interface code passed to callInterface.
     */
    final String KEY = "saveTargetData";
    /**
     * Multiplied by 1000 to give the 500000 passed as the lock's timeout argument.
     */
    final Long OUT_TIME = 500L;

    @Resource
    private RedisUtil redisUtil;
    @Resource
    private InterfaceUtil interfaceUtil;

    @Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;
    @Override
    public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        // The tenant set here is read back through TenantContext.getTenant() before the interface
        // call.
        TenantContext.setTenant(tenantId);

        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<>();

        // At most 100 rows are taken per run; the limit text is appended to the SQL as it stands.
        // The two fbk30 tests are grouped, so the unit and name conditions hold for both.
        queryWrapper.and(wrapper -> wrapper.eq(PurchaseMaterialHead::getFbk30, SaveTargetDataStatusEnum.NO.getValue()).or()
            .isNull(PurchaseMaterialHead::getFbk30))
            .isNotNull(PurchaseMaterialHead::getBaseUnit)
            .ne(PurchaseMaterialHead::getBaseUnit, "null")
            .isNotNull(PurchaseMaterialHead::getMaterialName)
                .last("limit 100");

        List<PurchaseMaterialHead> list = purchaseMaterialHeadService.list(queryWrapper);

        // An empty result ends the run before the key is taken, so no lock is created when nothing
        // is pending.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }

        /** 加锁 */
        // The key is checked and taken in one step. Another run still holds it, so this run ends
        // and the selected rows wait for a later run.
        if (!redisUtil.tryLockWithTimeout(KEY, "1", OUT_TIME * 1000, 0L)) {
            return;
        }

        // Each row gets fbk19 "100" and has fbk4 flipped: "0" becomes "1", and any other value,
        // including null, becomes "0".
        list.forEach(item -> {
            item.setFbk19("100");
            String status = "1";
            if (!"0".equals(item.getFbk4())){
                status = "0";
            }
            item.setFbk4(status);
        });

        String fieldName = "baseUnit";

        String dictCodeByTemplate = UnitUtils.getDictCodeByTemplate("material", fieldName);
        String tenant = TenantContext.getTenant();

        // Runs before serialization, so whatever replaceUnit sets on the rows is carried in the
        // payload.
        UnitUtils.replaceUnit(list, fieldName, dictCodeByTemplate);

        // The entity list is converted to a JSONArray and wrapped as {"data": [...]} for the
        // interface.
        JSONArray param = (JSONArray) JSONObject.toJSON(list);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("data", param);
        try {

            interfaceUtil.callInterface(tenant, KEY, jsonObj);
        }catch( Exception e){
            // A failed call is only logged at info level and the method returns normally, so the
            // job caller sees no error.
            log.info("saveTargetException------>{}", e.getMessage());
            return;
        }finally {
            // Deleting the key in finally frees it on success and on failure alike, so a later run
            // can take it.
            redisUtil.del(KEY);
        }
    }
}
