/*
 * Scheduled job that pushes material category rows to an outside interface. It sets the tenant
 * from the JSON parameter and reads the page size from that tenant's "pushMaterialCateToZH"
 * settings. It then selects up to that many rows matched on Fbk10 and Fbk9, newest update first,
 * and sends them as one {"data": [...]} body. A Redis key guards the push so overlapping runs do
 * not both send, and the key is removed after the call whether it succeeds or fails.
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

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 推送物料分类信息到ZH
 */
@Service
public class PushMaterialCateToZHJob implements JobRpcService {

    private static final Logger log = LoggerFactory.getLogger(PushMaterialCateToZHJob.class);

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private InterfaceUtil interfaceUtil;

    @Resource
    private PurchaseMaterialCodeService purchaseMaterialCodeService;

    @Resource
    private ElsInterfaceParamService interfaceParamService;

    /**
     * Redis key used as the push lock; it holds the same text as the interface code used below.
     */
    final String KEY = "pushMaterialCateToZH";

    /**
     * Multiplied by 1000 when passed, so 500 becomes 500,000, which the comment below reads as 500
     * seconds.
     */
    final Long OUT_TIME = 500L;


    @Override
    public void execute(String parameter) {
        JSONObject paramObj = JSONObject.parseObject(parameter);
        String tenantId = paramObj.getString("tenantId");
        TenantContext.setTenant(tenantId);
        String pushMaterialCateZh = "pushMaterialCateToZH";
        // Read after setTenant, so getTenant returns the id just taken from the parameter.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), pushMaterialCateZh);
        Integer pageSize = interfaceParam.getPageSize();
        // A missing page size means at most 500 rows per run.
        if (pageSize == null) {
            pageSize = 500;
        }
        LambdaQueryWrapper<PurchaseMaterialCode> queryWrapper = new LambdaQueryWrapper<>();
        // The Fbk10 tests are grouped with OR, and the Fbk9 test is attached with AND after them.
        queryWrapper.and(wrapper->wrapper.eq(PurchaseMaterialCode::getFbk10,"0").or()
                .isNull(PurchaseMaterialCode::getFbk10).or()
                .eq(PurchaseMaterialCode::getFbk10," "))
                .and(wrapper->{
                    wrapper.isNull(PurchaseMaterialCode::getFbk9).or()
                            .eq(PurchaseMaterialCode::getFbk9," ");
                });
        // last appends raw SQL after the descending update_time order, so a page size of 500 gives
        // "limit 500" and takes the 500 most recently updated matches.
        queryWrapper.orderByDesc(PurchaseMaterialCode::getUpdateTime)
                .last("limit "+pageSize);
        List<PurchaseMaterialCode> list = purchaseMaterialCodeService.list(queryWrapper);
        // With nothing to push, no lock is taken and no call is made.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        //判断是否存在，防止重复推送，锁最长保持500秒
        if (redisUtil.tryLockWithTimeout(KEY, "1", OUT_TIME * 1000, 0L)) {
            // Reached only when the key was absent and is now taken, in one step; otherwise the
            // run ends without pushing or logging.
            JSONArray param = (JSONArray) JSONObject.toJSON(list);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", param);
            try {
                interfaceUtil.callInterface(TenantContext.getTenant(),pushMaterialCateZh, jsonObject);
            } catch (Exception e) {
                // Only the message of the failure is carried into the rethrown ELSBootException.
                throw new ELSBootException(e.getMessage());
            } finally {
                // Runs after success or failure and frees the key at once; the 500-second expiry
                // matters only when this delete never runs.
                redisUtil.del(KEY);
            }
        }
    }

}
