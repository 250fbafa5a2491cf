/*
 * Accepts contract data pushed in through the open API, checks its required fields, converts it
 * with the tenant's conversion configuration and hands the converted object to a handler bean
 * chosen by businessType. Configuration stored under saveContractData for the current tenant
 * supplies both the conversion settings and the handler map, where an exact business type wins
 * over the [DEFAULT] entry. Validation runs on the raw payload before conversion, so the field
 * names checked are the incoming ones, not the converted ones.
 */
package com.selbelor.interfaces.common.openapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.Assert;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertConfigService;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.common.utils.InterfaceUtils;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;
import com.selbelor.modules.demand.enumerate.ContractStatusEnum;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 保存合同信息
 */
@Service("saveContractData")
public class SaveContractData implements SimpleOpenApiRpcService {
    private static final Logger log = LoggerFactory.getLogger(SaveContractData.class);

    @Resource
    private ElsInterfaceParamService interfaceParamService;
    @Resource
    private ElsInterfaceConvertConfigService convertConfigService;

    /**
     * Code under which the tenant's interface configuration, including conversion settings and
     * handler map, is looked up.
     */
    private static final String INTERFACE_CODE = "saveContractData";

    @Override
    public JSONObject invoke(JSONObject jsonObject) {
        log.info("四格传入数据：" + jsonObject.toJSONString());

        String elsAccount = TenantContext.getTenant();
        String businessType = jsonObject.getString("businessType");
        Assert.isNotBlank(businessType, "业务类型[businessType]不能为空");
        // 查询接口配置
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(elsAccount, INTERFACE_CODE);
        Assert.isNotNull(interfaceParam, "找不到接口[" + INTERFACE_CODE +"]的配置");
        // Next, rule validates the raw payload and convertJson maps it with the configured
        // conversion settings; the result must be a JSONObject for the cast to hold, and only that
        // converted object reaches the handler.
        Assert.isNotBlank(interfaceParam.getHandlerBean(), "找不到接口[" + INTERFACE_CODE +"]的配置");

        //业务规则
        rule(jsonObject);
        // 数据转换
        JSONObject queryParam = (JSONObject) convertConfigService.convertJson(elsAccount, interfaceParam.getConvertConfig(), jsonObject);
        // 查询处理类
        Map<String, String> handlerMap = InterfaceUtils.getDictMap(interfaceParam.getHandlerBean());
        String handlerBeanName = null;
        // Same lookup order as an exact key first, then [DEFAULT]; with neither key present
        // handlerBeanName stays null and the next assert rejects it.
        if (handlerMap.containsKey(businessType)) {
            handlerBeanName = handlerMap.get(businessType);
        } else if (handlerMap.containsKey("[DEFAULT]")) {
            handlerBeanName = handlerMap.get("[DEFAULT]");
        }
        Assert.isNotBlank(handlerBeanName, "找不到业务[" + businessType + "]的处理类");

        // The bean is fetched by both name and InterfaceProcessor type, so the configured name
        // must point to a bean implementing that interface.
        InterfaceProcessor service = SpringContextUtils.getBean(handlerBeanName, InterfaceProcessor.class);
        Assert.isNotNull(service, "找不到业务[" + businessType + "]的处理类:" + handlerBeanName);
        // 处理数据
        return service.processData(queryParam, interfaceParam);
    }

    /**
     * 业务规则验证
     * @param jsonObject
     */
    private void rule(JSONObject jsonObject){
        // execStatus is required and compared against the INEFFECTIVE value to decide how much
        // else is required.
        String status = jsonObject.getString("execStatus");
        Assert.isNotBlank(status,"合同状态不能空");
        // An ineffective contract needs only cttId; every other status, including unrecognised
        // values, needs the full header plus non-empty opposite, feeTypeList and targetList
        // arrays.
        if (ContractStatusEnum.INEFFECTIVE.getValue().equals(status)) {
            Assert.isNotBlank(jsonObject.getString("cttId"),"合同ID不能为空");
        } else {
            Assert.isNotBlank(jsonObject.getString("cttId"),"合同ID不能为空");
            Assert.isNotBlank(jsonObject.getString("bussTypeId"),"业务类型id不能为空");
            Assert.isNotBlank(jsonObject.getString("organId"),"组织机构ID不能为空");
            Assert.isNotBlank(jsonObject.getString("organName"),"管理机构不能为空");
            Assert.isNotBlank(jsonObject.getString("contractCode"),"合同编号不能为空");
            Assert.isNotBlank(jsonObject.getString("contractName"),"合同名称不能为空");
            Assert.isNotBlank(jsonObject.getString("amount"), "合同金额不能为空");
            Assert.isNotBlank(jsonObject.getString("userName"),"跟进人不能为空");
            Assert.isNotBlank(jsonObject.getString("jobNumber"),"跟进人员工工号不能为空");
            Assert.isNotBlank(jsonObject.getString("cttBeginDate"),"合同开始时间不能为空");
            Assert.isNotBlank(jsonObject.getString("cttEndDate"),"合同结束时间不能为空");
            Assert.isNotBlank(jsonObject.getString("createDate"),"合同创建时间不能为空");

            // Each element is reparsed from its string form, so it must be JSON object text; every
            // opposite party needs a supplier name and credit code.
            JSONArray oppositeList = jsonObject.getJSONArray("opposite");
            Assert.isNotEmpty(oppositeList, "数据中无opposite");
            oppositeList.forEach(item -> {
                JSONObject itemJson = JSONObject.parseObject(item.toString());
                Assert.isNotBlank(itemJson.getString("impSupplierName"), "供应商名称不能为空");
                Assert.isNotBlank(itemJson.getString("impSupplierCreditCode"), "社会信用统一代码不能为空");
            });

            JSONArray feeTypeList = jsonObject.getJSONArray("feeTypeList");
            Assert.isNotEmpty(feeTypeList, "数据中无feeTypeList");
            // Fee-type items are not checked for particular fields, only that each has at least
            // one key, so an element like {} fails.
            feeTypeList.forEach(item -> {
                JSONObject itemJson = JSONObject.parseObject(item.toString());
                Assert.isNotEmpty(itemJson.keySet(), "数据中无feeTypeList");
            });

            JSONArray targetList = jsonObject.getJSONArray("targetList");
            Assert.isNotEmpty(targetList, "数据中无targetList");
            // Every target item must carry all seven listed fields non-blank; for example, an item
            // lacking only rate still fails, and checks stop at the first missing field of the
            // first failing item.
            targetList.forEach(item -> {
                JSONObject itemJson = JSONObject.parseObject(item.toString());
                Assert.isNotEmpty(itemJson.keySet(), "数据中无targetList");
                Assert.isNotBlank(itemJson.getString("targetId"), "标的物Id不能为空");
                Assert.isNotBlank(itemJson.getString("targetCode"), "标的物名称不能为空");
                Assert.isNotBlank(itemJson.getString("targetTypeId"), "标的物类型Id不能为空");
                Assert.isNotBlank(itemJson.getString("price"), "标的物价格不能为空");
                Assert.isNotBlank(itemJson.getString("amount"), "标的物数量不能为空");
                Assert.isNotBlank(itemJson.getString("totalAmount"), "标的物总价不能为空");
                Assert.isNotBlank(itemJson.getString("rate"), "标的物税率不能为空");
            });
        }
    }
}
