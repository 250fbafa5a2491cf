/*
 * Handles the callback that reports the outcome of a supplier qualification-review approval. It
 * reads the last entry of the payload's auditResult array and, by its state, marks the review
 * header whose id is businessId either finished and successful or rejected and failed. On a pass
 * it loads that header and the supplier master record with the same toElsAccount, then runs
 * saveData, updateSupplierMater and syncAttachmentToMasterData in that order, and finally sets
 * isPass on the contacts and three extension tables tied to the master record. The one master
 * record instance is passed through all steps, and saveData's database writes do not refresh it.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.text.CharSequenceUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.base.api.dto.AttachmentSendDTO;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.org.api.dto.PurchaseOrganizationInfoDTO;
import com.selbelor.modules.supplier.entity.SupplierAccessMgmtQuareviewHead;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.QualificationReviewEnum;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.service.SupplierAccessMgmtQuareviewHeadService;
import com.selbelor.modules.supplier.service.SupplierContactsInfoService;
import com.selbelor.modules.supplier.service.SupplierMasterCustom1Service;
import com.selbelor.modules.supplier.service.SupplierMasterCustom2Service;
import com.selbelor.modules.supplier.service.SupplierMasterCustom3Service;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.rpc.service.SystemInvokeOrganizationInfoRpcService;
import com.selbelor.modules.system.service.ElsSubAccountService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资质审核审批完成结果同步接口
 */
@Service
public class PrequalificationAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(PrequalificationAuditResultProcessor.class);
    @Autowired
    private SupplierMasterDataService supplierMasterDataService;

    /**
     * Review headers: processData writes their status columns by id and reads the full header back
     * on a pass.
     */
    @Autowired
    private SupplierAccessMgmtQuareviewHeadService supplierAccessMgmtQuareviewHeadService;

    @Autowired
    private SupplierOrgInfoService supplierOrgInfoService;

    @Autowired
    private InvokeBaseRpcService invokeBaseRpcService;

    @Autowired
    private SystemInvokeOrganizationInfoRpcService infoRpcService;

    @Resource
    private InterfaceUtil interfaceUtil;


    @Override
    @SrmTransaction
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        // The payload must be a JSONObject; any other type fails this cast before anything is
        // written.
        JSONObject objectData = (JSONObject) data;
        log.info("objectData-------->{}",objectData);
        String auditResultText = objectData.getString("auditResult");
        // Only the last element of the audit trail decides the outcome; with three entries, index
        // 2 is read. An empty array makes get(-1) throw, so nothing is updated.
        JSONArray auditResultArr = JSONArray.parseArray(auditResultText);
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size()-1);
        log.info("object-------->{}",auditResult);
        String id = objectData.getString("businessId");
        String state = auditResult.getString("state");
        LambdaUpdateWrapper<SupplierAccessMgmtQuareviewHead> updateWrapper = Wrappers.lambdaUpdate();
        // Any state other than the PASS value, including a missing one, takes the reject branch
        // below.
        if (StringUtils.isNotEmpty(state) && OaAuditStatusEnum.PASS.getValue().equals(state)) {
            // 资质审核成功
            //修改资质审核单据状态
            if(StringUtils.isNotBlank(id)){
                // AUDIT_FINISH goes to the status column and SUCCESS to fbk15, so both columns
                // always change together.
                updateWrapper.set(SupplierAccessMgmtQuareviewHead::getQuareviewStatus, AuditStatusEnum.AUDIT_FINISH.getValue());
                updateWrapper.set(SupplierAccessMgmtQuareviewHead::getFbk15, QualificationReviewEnum.SUCCESS.getValue());
                updateWrapper.eq(BaseEntity::getId,id);
                supplierAccessMgmtQuareviewHeadService.update(updateWrapper);
            }
            //修改供应商信息状态、资质信息带出字段
            SupplierAccessMgmtQuareviewHead quareviewHead = supplierAccessMgmtQuareviewHeadService.getById(id);
            if(null != quareviewHead){
                quareviewHead.getFbk11();
                String toElsAccount = quareviewHead.getToElsAccount();
                LambdaQueryWrapper<SupplierMasterData> lambdaQuery = Wrappers.lambdaQuery();
                lambdaQuery.eq(SupplierMasterData::getToElsAccount, toElsAccount);
                // A master record must exist for this toElsAccount: saveData dereferences it on
                // its first line, and the isPass updates below use its id.
                SupplierMasterData masterData = supplierMasterDataService.getOne(lambdaQuery);
                // When the loaded status is "0", updateSupplierMater's later updateById stores "1"
                // or "5", replacing whatever status saveData wrote here.
                this.saveData(masterData,quareviewHead);
                //更新供应商主数据
                this.updateSupplierMater(quareviewHead,masterData);
                //资质附件同步到供应商主数据
                List<PurchaseAttachmentDTO> attachmentDTOS = invokeBaseRpcService.selectPurchaseAttachmentByMainId(id);
                this.syncAttachmentToMasterData(masterData,quareviewHead,attachmentDTOS);
                //修改联系人信息审核状态
                LambdaUpdateWrapper<SupplierContactsInfo> infoLambdaUpdateWrapper = Wrappers.lambdaUpdate();
                // This and the three updates after it set isPass on every row whose headId is the
                // master record's id, not only on rows tied to this review.
                infoLambdaUpdateWrapper.set(SupplierContactsInfo::getIsPass,QualificationReviewEnum.SUCCESS.getValue());
                infoLambdaUpdateWrapper.eq(SupplierContactsInfo::getHeadId,masterData.getId());
                SupplierContactsInfoService infoService = SpringContextUtils.getBean(SupplierContactsInfoService.class);
                infoService.update(infoLambdaUpdateWrapper);
                //修改主数据扩展表1审核状态
                LambdaUpdateWrapper<SupplierMasterCustom1> wrapper = Wrappers.lambdaUpdate();
                wrapper.set(SupplierMasterCustom1::getIsPass,QualificationReviewEnum.SUCCESS.getValue());
                wrapper.eq(SupplierMasterCustom1::getHeadId,masterData.getId());
                SupplierMasterCustom1Service supplierMasterCustom1Service = SpringContextUtils.getBean(SupplierMasterCustom1Service.class);
                supplierMasterCustom1Service.update(wrapper);
                //修改主数据扩展表2审核状态
                LambdaUpdateWrapper<SupplierMasterCustom2> wrapper2 = Wrappers.lambdaUpdate();
                wrapper2.set(SupplierMasterCustom2::getIsPass,QualificationReviewEnum.SUCCESS.getValue());
                wrapper2.eq(SupplierMasterCustom2::getHeadId,masterData.getId());
                SupplierMasterCustom2Service supplierMasterCustom2Service = SpringContextUtils.getBean(SupplierMasterCustom2Service.class);
                supplierMasterCustom2Service.update(wrapper2);
                //修改主数据扩展表3审核状态
                LambdaUpdateWrapper<SupplierMasterCustom3> wrapper3 = Wrappers.lambdaUpdate();
                wrapper3.set(SupplierMasterCustom3::getIsPass,QualificationReviewEnum.SUCCESS.getValue());
                wrapper3.eq(SupplierMasterCustom3::getHeadId,masterData.getId());
                SupplierMasterCustom3Service supplierMasterCustom3Service = SpringContextUtils.getBean(SupplierMasterCustom3Service.class);
                supplierMasterCustom3Service.update(wrapper3);
                String supplierStatus = masterData.getSupplierStatus();
                if(SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue().equals(supplierStatus)){
                }else if(SupplierStatusEnum.QUALIFIED_SUPPLIER.getValue().equals(supplierStatus)){
                }

            }
        }
        else{
            // 资质审核未通过
            updateWrapper.set(SupplierAccessMgmtQuareviewHead::getQuareviewStatus, AuditStatusEnum.AUDIT_REJECT.getValue());
            updateWrapper.set(SupplierAccessMgmtQuareviewHead::getFbk15, QualificationReviewEnum.FAILT.getValue());
            updateWrapper.eq(BaseEntity::getId,id);
            supplierAccessMgmtQuareviewHeadService.update(updateWrapper);
        }
        // Both branches return null, so the caller gets no result object.
        return null;
    }

    /**
     * 调用主数据接口推送供应商信息
     */
    private void pushSupplierData(SupplierMasterData masterData){
        List<SupplierMasterDataVO> listSupplierMasterDataVo = new ArrayList<>();
        SupplierMasterDataVO supplierMasterDataVO = supplierMasterDataService.getPushDataById(masterData.getId());
        listSupplierMasterDataVo.add(supplierMasterDataVO);
        JSONArray param = (JSONArray) JSONObject.toJSON(listSupplierMasterDataVo);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", param);
        interfaceUtil.callInterface(TenantContext.getTenant(), "pushSupplierInfoData", jsonObject);
    }

    /**
     * 同步供应商主数据
     * @param quareviewHead
     */
    private void updateSupplierMater(SupplierAccessMgmtQuareviewHead quareviewHead,SupplierMasterData masterData){
        // Review columns fbk17 to fbk20 map to the master's areaNo, fbk5, taxpayerType and fbk22.
        String areaNo = quareviewHead.getFbk17();
        String enterpriseProperty = quareviewHead.getFbk18();
        String taxpayerType = quareviewHead.getFbk19();
        String scale = quareviewHead.getFbk20();
        boolean isUpdate = false;
        // A field is copied only when the review value is non-empty and differs, so an empty or
        // equal value leaves both the field and isUpdate untouched.
        if (StringUtils.isNotEmpty(areaNo) && !areaNo.equals(masterData.getAreaNo())) {
            masterData.setAreaNo(areaNo);
            isUpdate = true;
        }
        if (StringUtils.isNotEmpty(enterpriseProperty) && !enterpriseProperty.equals(masterData.getFbk5())) {
            masterData.setFbk5(enterpriseProperty);
            isUpdate = true;
        }
        if (StringUtils.isNotEmpty(taxpayerType) && !taxpayerType.equals(masterData.getTaxpayerType())) {
            masterData.setTaxpayerType(taxpayerType);
            isUpdate = true;
        }
        if (StringUtils.isNotEmpty(scale) && !scale.equals(masterData.getFbk22())) {
            masterData.setFbk22(scale);
            isUpdate = true;
        }
        // This runs after saveData, through the masterData instance loaded before saveData's own
        // update. That status is written again only when "0" moves on below, so the status
        // saveData stored is not overwritten with the old one.
        String supplierStatus = masterData.getSupplierStatus();
        masterData.setSupplierStatus(null);
        // Example: loaded status "0" with review fbk11 "2" gives "5"; with fbk11 "1" it gives "1".
        // Either way the record is marked for update.
        if ("0".equals(supplierStatus)) {
            // 状态为0时改为1，资质审核结论不为1时改为5
            masterData.setSupplierStatus("1");
            if(!"1".equals(quareviewHead.getFbk11())){
                masterData.setSupplierStatus("5");
            }
            isUpdate = true;
        }
        // Unlike the fields above, fbk10 and relatedParty are copied whenever non-empty, even if
        // equal, and always force the write.
        if (CharSequenceUtil.isNotEmpty(quareviewHead.getFbk10())) {
            masterData.setFbk3(quareviewHead.getFbk10());
            isUpdate = true;
        }
        if (CharSequenceUtil.isNotEmpty(quareviewHead.getRelatedParty())) {
            masterData.setRelatedParty(quareviewHead.getRelatedParty());
            isUpdate = true;
        }
        // With no change detected no write happens, so a status saveData already stored stays
        // untouched.
        if(isUpdate){
            supplierMasterDataService.updateById(masterData);
        }
    }

    /**
     * 同步附件信息
     * @param masterData
     * @param quareviewHead
     * @param attachmentDTOS
     */
    private void syncAttachmentToMasterData(SupplierMasterData masterData, SupplierAccessMgmtQuareviewHead quareviewHead, List<PurchaseAttachmentDTO> attachmentDTOS){
        //附件同步到主数据
        AttachmentSendDTO sendDTO = new AttachmentSendDTO();
        // The send request names the review document as the source, under the review's elsAccount.
        sendDTO.setHeadId(quareviewHead.getId());
        sendDTO.setElsAccount(quareviewHead.getElsAccount());
        Map<String,String> toSend = new HashMap<>();
        // The map is keyed by the master record id; at this point its value is the master's
        // elsAccount.
        toSend.put(masterData.getId(),masterData.getElsAccount());
        sendDTO.setToSend(toSend);
        // Each attachment's id is blanked and its headId pointed at the master record, so the
        // inserted rows belong to master data rather than to the review.
        attachmentDTOS.forEach(attachmentDTO -> {
            attachmentDTO.setId("");
            attachmentDTO.setHeadId(masterData.getId());
        });
        invokeBaseRpcService.insertPurchaseAttachmentBatchSomeColumn(attachmentDTOS);
        // Same key as before, so this replaces the value in the map given to setToSend with the
        // master's toElsAccount before the file send runs.
        toSend.put(masterData.getId(),masterData.getToElsAccount());
        invokeBaseRpcService.sendPurchaseFile(sendDTO, true);
    }

    /**
     * 更新供应商主数据、及归属信息
     * @param masterData   	供应商主数据信息
     * @param quareviewHead 供应商准入管理维护接口接口字段
     */
    public void saveData(SupplierMasterData masterData, SupplierAccessMgmtQuareviewHead quareviewHead){
        // Status as loaded by the caller; the updates below go to the database only and do not
        // change this instance.
        String supplierStatus = masterData.getSupplierStatus();
        String toElsAccount = masterData.getToElsAccount();
        //更新主数据供应商状态
        SupplierOrgInfo orgInfo = new SupplierOrgInfo();
        //待盘点供应商状态
        String inspectSupplierStatus = SupplierStatusEnum.PREPARE_INSPECT_SUPPLIER.getValue();
        //潜在供应商状态
        String potentialSupplierStatus = SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue();
        // Suppliers already potential or qualified keep their status; every branch below then only
        // refreshes the update time.
        boolean keepStatus = SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue().equals(supplierStatus) || SupplierStatusEnum.QUALIFIED_SUPPLIER.getValue().equals(supplierStatus);
        // The update matches every master row with this toElsAccount, not just the row with
        // masterData's id.
        LambdaUpdateWrapper<SupplierMasterData> lambdaUpdate = Wrappers.lambdaUpdate();
        //该模板编号不区分盘点结论，按待盘点处理
        if("TC2022060706".equals(quareviewHead.getTemplateNumber())){
            // For this template number the review conclusion is ignored and the pending-inspection
            // status is the target.
            if (keepStatus) {
                lambdaUpdate.set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                supplierMasterDataService.update(lambdaUpdate);
            } else {
                lambdaUpdate.set(SupplierMasterData::getSupplierStatus, inspectSupplierStatus).set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                supplierMasterDataService.update(lambdaUpdate);
            }
            // The scope row records the target status even when keepStatus left the master status
            // unchanged.
            orgInfo.setFbk11(inspectSupplierStatus);
        }
        else{
            // An inspect-success conclusion targets pending inspection; any other value, including
            // null, falls to the potential-supplier branch.
            if(QualificationReviewEnum.IS_INSPECT_SUCCESS.getValue().equals(quareviewHead.getFbk11())){
                if (keepStatus) {
                    lambdaUpdate.set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                    supplierMasterDataService.update(lambdaUpdate);
                } else {
                    lambdaUpdate.set(SupplierMasterData::getSupplierStatus, inspectSupplierStatus).set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                    supplierMasterDataService.update(lambdaUpdate);
                }
                orgInfo.setFbk11(inspectSupplierStatus);
            }else{
                if (keepStatus) {
                    lambdaUpdate.set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                    supplierMasterDataService.update(lambdaUpdate);
                } else {
                    lambdaUpdate.set(SupplierMasterData::getSupplierStatus, potentialSupplierStatus).set(BaseEntity::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, toElsAccount);
                    supplierMasterDataService.update(lambdaUpdate);
                }
                orgInfo.setFbk11(potentialSupplierStatus);
            }
        }

        //从供应商准入中带出数据存入供应商主数据范围表
        LambdaQueryWrapper<SupplierOrgInfo> wrapper = Wrappers.lambdaQuery();
        // The scope row is located by the supplier's account plus the part of review fbk4 before
        // the first underscore, e.g. "ABC_01" gives "ABC". A value without an underscore makes
        // substring(0, -1) throw.
        wrapper.eq(BaseEntity::getElsAccount,masterData.getToElsAccount());
        String code = quareviewHead.getFbk4();
        wrapper.eq(SupplierOrgInfo::getFbk4,code.substring(0,code.indexOf("_")));
        SupplierOrgInfo supplierOrgInfo = supplierOrgInfoService.getOne(wrapper);

        LambdaQueryWrapper<ElsSubAccount> accountWrapper = Wrappers.lambdaQuery();
        // A sub-account must exist for review fbk2; a null result fails on getCompanyCode, and the
        // company code then looks up the organization.
        accountWrapper.eq(ElsSubAccount::getSubAccount,quareviewHead.getFbk2());
        ElsSubAccount subAccount = SpringContextUtils.getBean(ElsSubAccountService.class).getOne(accountWrapper);
        PurchaseOrganizationInfoDTO organizationInfoDTO = SpringContextUtils.getBean(SystemInvokeOrganizationInfoRpcService.class).selectById(subAccount.getCompanyCode());
        // Organization name, code and id are copied only when the lookup finds a record; otherwise
        // those scope fields stay unset.
        if (null!=organizationInfoDTO){
            //调用rpc服务将机构信息同步到供应商范围中
            orgInfo.setFbk5(organizationInfoDTO.getOrgName());
            orgInfo.setFbk4(organizationInfoDTO.getOrgCode());
            orgInfo.setOrgId(organizationInfoDTO.getId());
        }
        //准入明细取数存到范围
        orgInfo.setFbk12(quareviewHead.getFbk8());
        orgInfo.setHeadId(masterData.getId());
        orgInfo.setElsAccount(masterData.getToElsAccount());
        // The scope row's elsAccount is the supplier's account and its toElsAccount is the current
        // tenant, the reverse of the master record's pairing.
        orgInfo.setToElsAccount(TenantContext.getTenant());
        orgInfo.setFbk13(quareviewHead.getFbk12());
        orgInfo.setFbk17(quareviewHead.getFbk14());
        orgInfo.setFbk8(quareviewHead.getQuareviewNumber());
        orgInfo.setFbk6(quareviewHead.getFbk2());
        orgInfo.setFbk10(quareviewHead.getFbk16());
        orgInfo.setFbk16(quareviewHead.getQuareviewTitle());
        orgInfo.setFbk19(quareviewHead.getFbk9());
        // A timestamp string is written only for the inspect-failed conclusion; other conclusions
        // leave fbk7 unset.
        if(QualificationReviewEnum.IS_INSPECT_FAILT.getValue().equals(quareviewHead.getFbk11())){
            orgInfo.setFbk7(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        orgInfo.setDeleted(0);
        // An existing scope row is updated through the same wrapper used to find it; otherwise a
        // new row is inserted.
        if(null != supplierOrgInfo){
            supplierOrgInfoService.update(orgInfo,wrapper);
        }else{
            supplierOrgInfoService.save(orgInfo);
        }
    }

}
