/*
 * Scheduled job that pushes material master rows to an outside interface under the code
 * "pushMaterialToZH". It sets the tenant, reads that interface's page size, and selects up to that
 * many rows matched on Fbk27 and Fbk26, newest update first. Their baseUnit values are rewritten
 * through UnitUtils before the rows are sent as {"data": [...]}. A Redis key is checked first,
 * then taken in one step before the call and deleted afterwards, so overlapping runs do not push
 * twice.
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

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 推送物料主数据到ZH
 */
@Service
public class PushMaterialMasterToZHJob implements JobRpcService {

    private static final Logger log = LoggerFactory.getLogger(PushMaterialMasterToZHJob.class);

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private InterfaceUtil interfaceUtil;

    @Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;

    /**
     * Redis key for the push lock; unlike in the category job, it differs from the interface code.
     */
    final String KEY = "pushMaterialMasterToZHJob";

    /**
     * Scaled by 1000 when passed, giving 500,000.
     */
    final Long OUT_TIME = 500L;

    @Resource
    private ElsInterfaceParamService interfaceParamService;

    @Override
    public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        TenantContext.setTenant(tenantId);
        String pushMaterialZh = "pushMaterialToZH";
        // Read after setTenant, so the settings looked up belong to this run's tenant.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), pushMaterialZh);
        Integer pageSize = interfaceParam.getPageSize();
        // With no configured size, at most 500 rows are taken.
        if (pageSize == null) {
            pageSize = 500;
        }
        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<>();
        // The Fbk27 tests are grouped with OR, and the Fbk26 test is attached with AND after them.
        queryWrapper.and(wrapper->wrapper.eq(PurchaseMaterialHead::getFbk27,"0").or()
                .isNull(PurchaseMaterialHead::getFbk27).or()
                .eq(PurchaseMaterialHead::getFbk27," "))
                .and(wrapper->{
                    wrapper.isNull(PurchaseMaterialHead::getFbk26).or()
                            .eq(PurchaseMaterialHead::getFbk26," ");
                });
        // The raw "limit" text follows the descending update_time order; for example, a page size
        // of 500 sends the 500 newest matches.
        queryWrapper.orderByDesc(PurchaseMaterialHead::getUpdateTime)
                .last("limit "+pageSize);
        List<PurchaseMaterialHead> list = purchaseMaterialHeadService.list(queryWrapper);
        // An empty result ends the run before the key is read or taken.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        //判断是否存在，防止重复推送，锁最长保持500秒
        if (redisUtil.get(KEY) == null) {
            String fieldName = "baseUnit";
            String dictCodeByTemplate  = UnitUtils.getDictCodeByTemplate("material",fieldName);
            // baseUnit values are replaced in place on the fetched list before serialisation, so
            // the pushed JSON carries the replaced units; this happens before the key is taken.
            UnitUtils.replaceUnit(list,fieldName,dictCodeByTemplate);
            // Taking the key checks it again in the same step, so of two runs only one pushes.
            if (!redisUtil.tryLockWithTimeout(KEY, "1", OUT_TIME * 1000, 0L)) {
                return;
            }
            JSONArray param = (JSONArray) JSONObject.toJSON(list);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", param);
            try {
                interfaceUtil.callInterface(TenantContext.getTenant(),pushMaterialZh, jsonObject);

            } catch (Exception e) {

                // Only the failure's message survives in the rethrown ELSBootException.
                throw new ELSBootException(e.getMessage());
            } finally {
                // Frees the key after success or failure; the expiry applies only if this delete
                // never runs.
                redisUtil.del(KEY);
            }
        }
    }

}
