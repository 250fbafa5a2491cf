/*
 * Accepts an approval result pushed in through the open API, stores its approver entries as audit
 * history for the current tenant, and then passes the raw payload to a handler bean chosen by
 * businessType. The tenant from TenantContext selects the interface configuration stored under
 * receiveAuditResult, whose handler-bean text InterfaceUtils.getDictMap turns into a map from
 * business type to Spring bean name. History is written before the handler runs and replaces
 * earlier rows for the same business ID. All required-field, configuration and bean checks run
 * before the delete and insert.
 */
package com.selbelor.interfaces.common.openapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.selbelor.common.util.Assert;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.AuditHisTask;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.mapper.AuditHisTaskMapper;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.common.utils.InterfaceUtils;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.service.ElsSubAccountService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 接收审批信息
 */
@Service("receiveAuditResult")
public class ReceiveAuditResult implements SimpleOpenApiRpcService {
    private static final Logger log = LoggerFactory.getLogger(ReceiveAuditResult.class);

    @Resource
    private ElsInterfaceParamService interfaceParamService;
    @Resource
    private AuditHisTaskMapper auditHisTaskMapper;

    /**
     * Code under which the tenant's interface configuration is looked up, so it must match the
     * stored configuration code.
     */
    private static final String INTERFACE_CODE = "receiveAuditResult";

    @Override
    public JSONObject invoke(JSONObject jsonObject) {
        log.info("OA传入审批结果：" + jsonObject.toJSONString());

        // The configuration is looked up per tenant account, so the same interface code can map to
        // different handlers for different tenants.
        String elsAccount = TenantContext.getTenant();
        String businessType = jsonObject.getString("businessType");
        Assert.isNotBlank(businessType, "业务类型[businessType]不能为空");
        // 查询接口配置
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(elsAccount, INTERFACE_CODE);
        Assert.isNotNull(interfaceParam, "找不到接口[" + INTERFACE_CODE +"]的配置");
        Assert.isNotBlank(interfaceParam.getHandlerBean(), "找不到接口[" + INTERFACE_CODE +"]的配置");
        // 查询处理类
        Map<String, String> handlerMap = InterfaceUtils.getDictMap(interfaceParam.getHandlerBean());
        String handlerBeanName = null;
        // An exact businessType entry wins over [DEFAULT]; for example, with a map holding only
        // [DEFAULT] to beanA, businessType "contract" resolves to beanA, and with neither key
        // handlerBeanName stays null and the next assert rejects it.
        if (handlerMap.containsKey(businessType)) {
            handlerBeanName = handlerMap.get(businessType);
        } else if (handlerMap.containsKey("[DEFAULT]")) {
            handlerBeanName = handlerMap.get("[DEFAULT]");
        }
        Assert.isNotBlank(handlerBeanName, "找不到业务[" + businessType + "]的处理类");

        InterfaceProcessor service = SpringContextUtils.getBean(handlerBeanName, InterfaceProcessor.class);
        // History is saved only after the handler bean is confirmed, so an unknown business type
        // leaves stored history untouched.
        Assert.isNotNull(service, "找不到业务[" + businessType + "]的处理类:" + handlerBeanName);
        // 保存历史单据
        saveHisTask(jsonObject);
        // 处理数据
        return service.processData(jsonObject, interfaceParam);
    }

    /**
     * 保存审批历史数据
     * @param data
     */
    private void saveHisTask(JSONObject data) {
        String elsAccount = TenantContext.getTenant();
        JSONArray auditResults = data.getJSONArray("auditResult");
        // Each element of the non-empty auditResult array is mapped by field name onto an
        // AuditHisTask.
        Assert.isNotEmpty(auditResults, "缺少[auditResult]节点数据");
        // 审批人
        List<AuditHisTask> taskList = auditResults.toJavaList(AuditHisTask.class);
        // 单据ID
        String businessId = data.getString("businessId");
        // businessNumber is used as the key only when businessId is blank.
        if (StringUtils.isBlank(businessId)) {
            businessId = data.getString("businessNumber");
        }
        Assert.isNotBlank(businessId, "businessId和businessNumber不能同时为空");
        // 工作流节点查询
        String flowNumber = data.getString("flowNumber");
        Assert.isNotBlank(flowNumber, "缺少[flowNumber]节点数据");

        // 先删除之前的审批信息
        LambdaQueryWrapper<AuditHisTask> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AuditHisTask::getBusinessId, businessId);
        // Every existing row with this business ID is removed whatever its flow number, so a
        // resend replaces the stored approver list instead of adding to it.
        auditHisTaskMapper.delete(queryWrapper);

        for (AuditHisTask task : taskList) {
            // The sub-account is found by the assignee as sent, so this lookup must happen before
            // the assignee is rewritten below.
            ElsSubAccount account = SpringContextUtils.getBean(ElsSubAccountService.class).getByAccount(elsAccount, task.getAssignee());
            task.setTableId(IdWorker.getIdStr());
            task.setBusinessId(businessId);
            // Assignee gets the tenant prefix; for example, tenant "100000" and assignee "u01"
            // give "100000_u01".
            task.setAssignee(elsAccount + "_" + task.getAssignee());
            task.setDescription(flowNumber);
            // When no sub-account matches, department and company keep whatever values the payload
            // supplied.
            if (null != account) {
                task.setDepartment(account.getOrgCode());
                task.setCompany(account.getCompanyCode());
            }
        }
        auditHisTaskMapper.insertBatchSomeColumn(taskList);
    }
}
