/*
 * Syncs an incoming contract into the contract tables. The JSON payload becomes a ContractHeadVO.
 * An ineffective contract is only written by id and returned at once. Otherwise packageHead fills
 * the supplier code and purchase organisation, packageItem fills each line from material master
 * data, and the contract is inserted or updated depending on whether its id already exists.
 * Lookups that fail softly add text to the returned message list, while a missing supplier or
 * material throws an IllegalArgumentException from Assert and stops the sync.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.base.api.dto.DictDTO;
import com.selbelor.modules.demand.entity.ContractHead;
import com.selbelor.modules.demand.entity.ContractItem;
import com.selbelor.modules.demand.enumerate.ContractStatusEnum;
import com.selbelor.modules.demand.service.ContractHeadService;
import com.selbelor.modules.demand.vo.ContractHeadVO;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.service.ElsSubAccountService;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @desc   同步合同数据
 */
@Service
public class SaveContractDataProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(SaveContractDataProcessor.class);

    @Autowired
    private ContractHeadService contractHeadService;
    @Autowired
    private PurchaseMaterialHeadService purchaseMaterialHeadService;
    @Resource
    private InvokeBaseRpcService invokeBaseRpcService;
    @Resource
    private ElsSubAccountService elsSubAccountService;
    @Resource
    private PurchaseOrganizationInfoService purchaseOrganizationInfoService;

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {

        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        JSONObject dataJson = (JSONObject) data;
        // The JSON fields, including the item list, are mapped onto the VO by name.
        ContractHeadVO currContractHead = dataJson.toJavaObject(ContractHeadVO.class);
        // 处理无效合同
        String contractStatus = currContractHead.getContractStatus();
        if(ContractStatusEnum.INEFFECTIVE.getValue().equals(contractStatus)){
            // Ineffective contracts skip supplier and material enrichment and the insert-or-update
            // step.
            contractHeadService.updateById(currContractHead);
            result.put("data", data);
            result.put("message", msgList);
            return result;
        }
        // packageItem streams this list, so the payload must carry a non-null item list.
        List<ContractItem> contractItemList = currContractHead.getContractItemList();
        // 补充供应商，采购组织数据
        packageHead(currContractHead, msgList);
        // 补充物料数据
        packageItem(contractItemList, msgList);
        currContractHead.setContractItemList(contractItemList);
        // Existence by id alone chooses between saveMain for new contracts and updateMain for
        // known ones.
        ContractHead contractHead = contractHeadService.getById(currContractHead.getId());
        if (contractHead == null) {
            contractHeadService.saveMain(currContractHead, contractItemList);
        } else {
            contractHeadService.updateMain(currContractHead, contractItemList);
        }
        result.put("data", data);
        result.put("message", msgList);
        return result;
    }

    /**
     * Mutates the VO in place and records only soft failures in msgList.
     */
    private void packageHead (ContractHeadVO currContractHead, List<String> msgList) {
        // 设置供应商
        LambdaQueryWrapper<ElsEnterpriseInfo> queryWrapper = new LambdaQueryWrapper<>();
        // The supplier must match on both the credit code held in fbk3 and the exact name.
        queryWrapper.eq(ElsEnterpriseInfo::getCreditCode, currContractHead.getFbk3())
        .eq(ElsEnterpriseInfo::getName,currContractHead.getSupplierName());
        ElsEnterpriseInfo enterpriseInfo = SpringContextUtils.getBean(ElsEnterpriseInfoService.class).getOne(queryWrapper);
        // A missing supplier aborts the whole sync here, before any organisation or material work.
        Assert.isTrue(Objects.nonNull(enterpriseInfo), "供应商" + currContractHead.getSupplierName() + "不存在");
        currContractHead.setSupplierCode(enterpriseInfo.getElsAccount());
        // 补充采购组织
        String workCode = currContractHead.getFbk1();
        LambdaQueryWrapper<ElsSubAccount> userInfoWrapper = new LambdaQueryWrapper<>();
        // The user is looked up by the work number from fbk1 within the account currently set in
        // TenantContext.
        userInfoWrapper.eq(ElsSubAccount::getWorkNo,workCode)
        .eq(ElsSubAccount::getElsAccount, TenantContext.getTenant());
        ElsSubAccount userInfo = elsSubAccountService.getOne(userInfoWrapper);
        // A missing user or organisation only adds a message and leaves fbk4 unset; the contract
        // is still saved.
        if (Objects.isNull(userInfo)) {
            msgList.add("srm不存在用户: " + workCode);
            return;
        }
        String companyCode = userInfo.getCompanyCode();
        // The user's company code is used directly as the organisation's primary key, and that id
        // is stored in fbk4.
        PurchaseOrganizationInfo organizationInfo = purchaseOrganizationInfoService.getById(companyCode);
        if (Objects.isNull(organizationInfo)) {
            msgList.add("srm不存在当前用户的组织: " + companyCode);
            return;
        }
        currContractHead.setFbk4(organizationInfo.getId());
    }

    /**
     * Returns early with no change for an empty item list; otherwise it enriches every item in
     * place from one batched material query.
     */
    private void packageItem(List<ContractItem> contractItemList, List<String> msgList) {
        List<String> materialNumberList = contractItemList.stream()
                .map(ContractItem::getMaterialNumber).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(materialNumberList)) {
            return;
        }
        // 设置物料相关信息
        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<>();
        // A single IN query fetches all materials instead of one query per line.
        queryWrapper.in(PurchaseMaterialHead::getMaterialNumber, materialNumberList);
        List<PurchaseMaterialHead> materialHeadList = purchaseMaterialHeadService.list(queryWrapper);
        boolean isEmpMaterial = CollectionUtils.isEmpty(materialHeadList);
        // The message alone does not stop the flow, but the per-item assert below then throws on
        // the first item, so the sync still aborts.
        if (isEmpMaterial) {
            msgList.add("SRM没有对应的物料");
        }
        Map<String, PurchaseMaterialHead> headMap = new HashMap<>();
        if (!isEmpMaterial) {
            materialHeadList.forEach(item -> {
                // If several rows share a material number, the last one listed wins the map entry.
                headMap.put(item.getMaterialNumber(), item);
            });
        }
        contractItemList.forEach(contractItem -> {
            String materialNumber = contractItem.getMaterialNumber();
            PurchaseMaterialHead purchaseMaterialHead = headMap.get(materialNumber);
            // Every contract line must reference a known material; one unknown number aborts the
            // entire sync.
            Assert.isTrue(Objects.nonNull(purchaseMaterialHead), "物料编码{"+ materialNumber +"}不存在");
            contractItem.setRepertoryUnit(purchaseMaterialHead.getBaseUnit());
            contractItem.setMaterialDesc(purchaseMaterialHead.getMaterialDesc());
            contractItem.setBrand(purchaseMaterialHead.getBrand());
            contractItem.setCateName(purchaseMaterialHead.getCateName());
            contractItem.setCateCode(purchaseMaterialHead.getCateCode());
            contractItem.setMaterialModel(purchaseMaterialHead.getMaterialModel());
            contractItem.setMaterialSpec(purchaseMaterialHead.getMaterialSpec());
            contractItem.setMaterialType(purchaseMaterialHead.getMaterialType());
            contractItem.setMaterialTypeName(purchaseMaterialHead.getMaterialTypeName());
            contractItem.setCurrency("0");
            String taxRate = contractItem.getTaxRate();
            if (StringUtils.isNotBlank(taxRate)) {
                // The incoming rate is treated as a fraction and stored as a percentage, e.g.
                // "0.13" becomes "13.00"; a blank rate is left untouched.
                contractItem.setTaxRate( new BigDecimal(taxRate).multiply(new BigDecimal(100)).toString());
            }

        });
    }

    private Map<String, String> getDictMap(String dictCode, String elsAccount) {
        List<DictDTO> dictDTOS = invokeBaseRpcService.queryDictItemsByCode(dictCode, elsAccount);
        return dictDTOS.stream().collect(Collectors.toMap(DictDTO::getValue, DictDTO::getText));
    }

}
