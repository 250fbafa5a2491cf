/*
 * Applies an approval result for a supplier information change; the last auditResult entry
 * decides. On a pass, the change head is marked finished, and its change item's updateAfterData
 * JSON becomes a SupplierMasterDataVO. That snapshot then overwrites the supplier master record,
 * the matching enterprise record and each child table keyed by the head's supplierId. Each child
 * table is cleared and refilled, so the snapshot replaces the old rows rather than merging with
 * them. Any other state marks the head rejected. pushSupplierData reloads a supplier and sends it
 * outward only for potential suppliers.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;
import com.selbelor.modules.attachment.mapper.PurchaseAttachmentMapper;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeHead;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeItem;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.mapper.SupplierAddressInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierBankInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierContactsInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom1Mapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom2Mapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom3Mapper;
import com.selbelor.modules.supplier.service.SupplierInfoChangeHeadService;
import com.selbelor.modules.supplier.service.SupplierInfoChangeItemService;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 供应商信息变更OA审批结果接口处理类
 */
@Service
public class SupplierInfoChangeAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(SupplierInfoChangeAuditResultProcessor.class);
    @Autowired
    private SupplierInfoChangeHeadService supplierInfoChangeHeadService;
    @Autowired
    private SupplierInfoChangeItemService supplierInfoChangeItemService;
    @Autowired
    private SupplierMasterDataService supplierMasterDataService;
    /**
     * Each mapper below owns one child table, and processData uses the same pattern on all of
     * them: deleteByMainId with the supplierId, then one insert per new row.
     */
    @Resource
    private SupplierMasterCustom1Mapper supplierMasterCustom1Mapper;
    @Resource
    private SupplierMasterCustom2Mapper supplierMasterCustom2Mapper;
    @Resource
    private SupplierMasterCustom3Mapper supplierMasterCustom3Mapper;
    @Resource
    private SupplierContactsInfoMapper supplierContactsInfoMapper;
    @Resource
    private SupplierAddressInfoMapper supplierAddressInfoMapper;
    @Resource
    private SupplierBankInfoMapper supplierBankInfoMapper;
    @Resource
    private PurchaseAttachmentMapper purchaseAttachmentMapper;

    /**
     * Used only by pushSupplierData, to call an outbound interface for the current tenant.
     */
    @Resource
    private InterfaceUtil interfaceUtil;


    @SrmTransaction
    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {

        // The payload must already be a JSONObject, or this cast throws ClassCastException.
        JSONObject objectData = (JSONObject) data;
        log.info("objectData-------->{}", objectData);

        String auditResultText = objectData.getString("auditResult");

        // Only the last audit record decides; with two records, index 1 is read. An empty array
        // makes the index -1, and get throws.
        JSONArray auditResultArr = JSONArray.parseArray(auditResultText);
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size() - 1);
        log.info("object-------->{}", auditResult);

        String id = objectData.getString("businessId");
        String state = auditResult.getString("state");


        LambdaUpdateWrapper<SupplierInfoChangeHead> updateWrapper = Wrappers.lambdaUpdate();
        // A null, empty or any state other than the PASS value goes to the rejection branch.
        if (StringUtils.isNotEmpty(state) && OaAuditStatusEnum.PASS.getValue().equals(state)) {

            //表示最后审批人审核通过
            updateWrapper.set(SupplierInfoChangeHead::getStatus, AuditStatusEnum.AUDIT_FINISH.getValue());
            updateWrapper.eq(BaseEntity::getId, id);
            // The finished status is written before the id is validated and before the change data
            // is applied.
            supplierInfoChangeHeadService.update(updateWrapper);




            // A blank businessId throws ELSBootException only after the status update above has
            // been issued; the message embeds the blank value as it stands.
            if (StringUtils.isBlank(id)) {
                log.info("变更单id：" + id + "为空");
                throw new ELSBootException("变更单id：" + id + "为空");
            }
            // If no head exists for the id, processing ends with only the status change applied.
            SupplierInfoChangeHead supplierInfoChangeHead = supplierInfoChangeHeadService.getById(id);
            if (null != supplierInfoChangeHead) {
                LambdaQueryWrapper<SupplierInfoChangeItem> wrapper = Wrappers.lambdaQuery();
                wrapper.eq(SupplierInfoChangeItem::getHeadId, supplierInfoChangeHead.getId());
                // getOne is expected to find exactly one item for the head; its updateAfterData
                // holds the full post-change master data as JSON, including every child list used
                // below.
                SupplierInfoChangeItem changeItem = supplierInfoChangeItemService.getOne(wrapper);
                String afterData = changeItem.getUpdateAfterData();
                SupplierMasterDataVO dataVO = JSONObject.parseObject(afterData, SupplierMasterDataVO.class);
                // Before saving, updateTime is stamped with the current time, fbk23 is cleared,
                // and supplierName is copied from name so both fields carry the same value.
                dataVO.setUpdateTime(new Date());
                dataVO.setFbk23(null);
                dataVO.setSupplierName(dataVO.getName());

                // updateById finds the master row by the id carried inside the parsed snapshot,
                // not by the head's supplierId.
                supplierMasterDataService.updateById(dataVO);

                //更新企业
                LambdaUpdateWrapper<ElsEnterpriseInfo> lambdaUpdate = Wrappers.lambdaUpdate();
                // The enterprise row is matched by elsAccount equal to the snapshot's
                // toElsAccount. Same-named properties are copied from the snapshot, then
                // elsAccount is set to that account so the entity agrees with the match condition.
                lambdaUpdate.eq(ElsEnterpriseInfo::getElsAccount, dataVO.getToElsAccount());
                ElsEnterpriseInfo enterpriseInfo = new ElsEnterpriseInfo();
                BeanUtils.copyProperties(dataVO, enterpriseInfo);
                enterpriseInfo.setElsAccount(dataVO.getToElsAccount());
                // The enterprise service is fetched from the Spring context at call time rather
                // than injected as a field.
                SpringContextUtils.getBean(ElsEnterpriseInfoService.class).update(enterpriseInfo, lambdaUpdate);



                // Every child table below is keyed by this supplierId from the head, not by any id
                // inside the snapshot.
                String supplierId = supplierInfoChangeHead.getSupplierId();

                //自定义表单1
                List<SupplierMasterCustom1> supplierMasterCustom1List = dataVO.getSupplierMasterCustom1List();
                // The delete runs before the emptiness check, so a null or empty list in the
                // snapshot leaves the supplier with no rows in this table. The same holds for
                // every table that follows.
                supplierMasterCustom1Mapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierMasterCustom1List)){
                    List<SupplierMasterCustom1> masterCustom1List = supplierMasterCustom1List.stream().map(custom1 -> {
                        custom1.setHeadId(supplierId);
                        // The accounts are swapped relative to the head. A head with elsAccount
                        // "A" and toElsAccount "B" gives each row elsAccount "B" and toElsAccount
                        // "A". The same swap is applied to the other custom forms, contacts,
                        // addresses and bank rows.
                        custom1.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        custom1.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        // Every row gets itemNumber "1" whatever its position, isPass "1" and
                        // deleted 0. The map returns the same object it mutated.
                        custom1.setItemNumber("1");
                        custom1.setIsPass("1");
                        custom1.setDeleted(0);
                        return custom1;
                    }).collect(Collectors.toList());

                    // Rows are inserted one statement at a time, in list order.
                    masterCustom1List.forEach(custom1->{
                        supplierMasterCustom1Mapper.insert(custom1);
                    });
                }

                //自定义表单2
                List<SupplierMasterCustom2> supplierMasterCustom2List = dataVO.getSupplierMasterCustom2List();
                // Same clear-then-refill as custom form 1, with the same account swap and stamps.
                supplierMasterCustom2Mapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierMasterCustom2List)){
                    List<SupplierMasterCustom2> masterCustom2List = supplierMasterCustom2List.stream().map(custom2 -> {
                        custom2.setHeadId(supplierId);
                        custom2.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        custom2.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        custom2.setItemNumber("1");
                        custom2.setIsPass("1");
                        custom2.setDeleted(0);
                        return custom2;
                    }).collect(Collectors.toList());

                    masterCustom2List.forEach(custom2->{
                        supplierMasterCustom2Mapper.insert(custom2);
                    });
                }


                //自定义表单3
                List<SupplierMasterCustom3> supplierMasterCustom3List = dataVO.getSupplierMasterCustom3List();
                // Same clear-then-refill as the other custom forms, with the same account swap and
                // stamps.
                supplierMasterCustom3Mapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierMasterCustom3List)){
                    List<SupplierMasterCustom3> masterCustom3List = supplierMasterCustom3List.stream().map(custom3 -> {
                        custom3.setHeadId(supplierId);
                        custom3.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        custom3.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        custom3.setItemNumber("1");
                        custom3.setIsPass("1");
                        custom3.setDeleted(0);
                        return custom3;
                    }).collect(Collectors.toList());

                    masterCustom3List.forEach(custom3->{
                        supplierMasterCustom3Mapper.insert(custom3);
                    });
                }


                //联系人信息
                List<SupplierContactsInfo> supplierContactsInfoList = dataVO.getSupplierContactsInfoList();
                // Contacts follow the same steps: clear, then insert, with swapped accounts,
                // itemNumber "1", isPass "1" and deleted 0.
                supplierContactsInfoMapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierContactsInfoList)){
                    List<SupplierContactsInfo> contactsInfoList = supplierContactsInfoList.stream().map(contactsInfo -> {
                        contactsInfo.setHeadId(supplierId);
                        contactsInfo.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        contactsInfo.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        contactsInfo.setItemNumber("1");
                        contactsInfo.setIsPass("1");
                        contactsInfo.setDeleted(0);
                        return contactsInfo;
                    }).collect(Collectors.toList());

                    contactsInfoList.forEach(info->{
                        supplierContactsInfoMapper.insert(info);
                    });
                }

                //地址信息
                List<SupplierAddressInfo> supplierAddressInfoList = dataVO.getSupplierAddressInfoList();
                // Address rows get the swapped accounts and deleted 0 but no isPass; the item
                // number is set through setItemNmber.
                supplierAddressInfoMapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierAddressInfoList)){
                    List<SupplierAddressInfo> addressInfoList = supplierAddressInfoList.stream().map(address -> {
                        address.setHeadId(supplierId);
                        address.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        address.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        address.setItemNmber("1");
                        address.setDeleted(0);
                        return address;
                    }).collect(Collectors.toList());
                    addressInfoList.forEach(info->{
                        supplierAddressInfoMapper.insert(info);
                    });
                }

                //银行信息
                List<SupplierBankInfo> supplierBankInfoList = dataVO.getSupplierBankInfoList();
                supplierBankInfoMapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(supplierBankInfoList)){
                    // peek mutates each bank row in place, and collect is what makes the lambda
                    // run. The collected list holds the same objects, and no isPass is set for
                    // bank rows.
                    List<SupplierBankInfo> bankInfoList = supplierBankInfoList.stream().peek(supplierBankInfo -> {
                        supplierBankInfo.setHeadId(supplierId);
                        supplierBankInfo.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        supplierBankInfo.setToElsAccount(supplierInfoChangeHead.getElsAccount());
                        supplierBankInfo.setItemNumber("1");
                        supplierBankInfo.setDeleted(0);
                    }).collect(Collectors.toList());
                    bankInfoList.forEach(info->{
                        supplierBankInfoMapper.insert(info);
                    });
                }

                //附件
                List<PurchaseAttachmentDTO> attachmentList = dataVO.getSupplierInfoChangeAttachmentList();
                // Attachments are cleared by supplierId like the other tables, but the new ones
                // get only elsAccount, headId, itemNumber "1" and deleted 0, with no toElsAccount.
                purchaseAttachmentMapper.deleteByMainId(supplierId);
                if(CollectionUtils.isNotEmpty(attachmentList)){
                    List<PurchaseAttachmentDTO> attachmentDTOList = attachmentList.stream().map(attachment -> {
                        attachment.setHeadId(supplierId);
                        attachment.setElsAccount(supplierInfoChangeHead.getToElsAccount());
                        attachment.setItemNumber("1");
                        attachment.setDeleted(0);
                        return attachment;
                    }).collect(Collectors.toList());
                    attachmentDTOList.forEach(info->{
                        PurchaseAttachment purchaseAttachment = new PurchaseAttachment();
                        // The DTO is copied into a new PurchaseAttachment entity by matching
                        // property names and types, because the mapper inserts entities, not DTOs.
                        BeanUtils.copyProperties(info,purchaseAttachment);
                        purchaseAttachmentMapper.insert(purchaseAttachment);
                    });
                }

            }
        } else {
            //表示审核不通过
            updateWrapper.set(SupplierInfoChangeHead::getStatus, AuditStatusEnum.AUDIT_REJECT.getValue());
            // On rejection only the head's status changes; master data and child tables are left
            // as they are.
            updateWrapper.eq(BaseEntity::getId, id);
            supplierInfoChangeHeadService.update(updateWrapper);
        }
        // Callers get no response body; the database writes are the whole effect.
        return null;
    }

    /**
     * Reloads the supplier through getNewDataById using the head's supplierId. It sends data only
     * when the status equals POTENTIAL_SUPPLIER, calling the "pushSupplierInfoDataUpdate"
     * interface for the current tenant with the record converted to JSON. A null result would
     * throw at the status check.
     */
    private void pushSupplierData(SupplierInfoChangeHead supplierInfoChangeHead) {
        SupplierMasterDataVO supplierMasterDataVO = supplierMasterDataService.getNewDataById(supplierInfoChangeHead.getSupplierId());
        if (SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue().equals(supplierMasterDataVO.getSupplierStatus())) {
            JSONObject param = (JSONObject) JSONObject.toJSON(supplierMasterDataVO);
            interfaceUtil.callInterface(TenantContext.getTenant(), "pushSupplierInfoDataUpdate", param);
        }
    }
}
