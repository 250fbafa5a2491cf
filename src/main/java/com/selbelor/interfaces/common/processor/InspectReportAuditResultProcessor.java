/*
 * Applies an approval result for an on-site inspection document, received through an interface, to
 * the inspection and supplier records. processData takes the last entry of the auditResult array.
 * When that entry's state equals PASS's value, it copies scores from maininfo onto the matching
 * inspection items, marks the inspection head finished, and updates the supplier's master data and
 * organisation info. Any other state marks the head rejected and changes nothing else. The method
 * carries the SrmTransaction annotation.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.EvaluateTypeEnum;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionHead;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionItem;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionHeadService;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionItemService;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.QualificationReviewEnum;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 接收实地检查审核结果
 */
@Service
public class InspectReportAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(InspectReportAuditResultProcessor.class);
    @Autowired
    private SupplierMasterDataService supplierMasterDataService;
    @Autowired
    private PurchaseInspectionItemService purchaseInspectionItemService;
    @Resource
    private InterfaceUtil interfaceUtil;

    @Override
    @SrmTransaction
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        // The payload must be a JSONObject. Its businessId is the inspection head id that every
        // update below uses as its key.
        JSONObject objectData = (JSONObject) data;
        log.info("objectData-------->{}", objectData);
        String auditResultText = objectData.getString("auditResult");
        // auditResult arrives as a JSON string rather than a nested array, so it is parsed
        // separately. An empty array makes the index below -1 and throws.
        JSONArray auditResultArr = JSONArray.parseArray(auditResultText);
        //有些审批退回会出现多条信息，这里取最后一条就行
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size() - 1);
        log.info("object-------->{}", auditResult);
        String id = objectData.getString("businessId");
        String state = auditResult.getString("state");
        LambdaUpdateWrapper<PurchaseInspectionHead> lambdaUpdate = Wrappers.lambdaUpdate();
        LambdaQueryWrapper<PurchaseInspectionItem> queryWrapper = Wrappers.lambdaQuery();
        //审批通过
        if (StringUtils.isNotEmpty(state) && OaAuditStatusEnum.PASS.getValue().equals(state)) {
            // Only items of this head whose deleted flag is 0 are loaded.
            queryWrapper.eq(PurchaseInspectionItem::getHeadId, id);
            queryWrapper.eq(PurchaseInspectionItem::getDeleted, 0);
            List<PurchaseInspectionItem> itemList = purchaseInspectionItemService.list(queryWrapper);
            // maininfo feeds every item update, the head's fbk17 and the org-info match below, so
            // the pass path depends on it being present.
            JSONObject maininfo = objectData.getJSONObject("maininfo");
            if (CollectionUtil.isNotEmpty(itemList)) {
                // Each item's fbk5 is compared with maininfo keys a to e. Each key pairs with its
                // own names for fbk1 and fbk2, and with zhpj01 to zhpj05 for fbk3, which is mapped
                // through EvaluateTypeEnum.getKey. Example: an item whose fbk5 equals maininfo.a
                // gets bgcshxckcqkpjnn, cpzlhjxslynlpjnn and the key for zhpj01.
                for (PurchaseInspectionItem item : itemList) {
                    // A fresh wrapper per item keeps the conditions of earlier items out of the
                    // next update.
                    LambdaUpdateWrapper<PurchaseInspectionItem> itemWrapper = Wrappers.lambdaUpdate();
                    if (item.getFbk5().equals(maininfo.getString("a"))) {
                        itemWrapper.set(PurchaseInspectionItem::getFbk1, maininfo.getString("bgcshxckcqkpjnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk2, maininfo.getString("cpzlhjxslynlpjnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk3, EvaluateTypeEnum.getKey(maininfo.getString("zhpj01")));
                        itemWrapper.eq(PurchaseInspectionItem::getHeadId, id);
                        // The update matches on head id and fbk5, not on this item's id, so every
                        // item of the head that shares this fbk5 receives the same values.
                        itemWrapper.eq(PurchaseInspectionItem::getFbk5, item.getFbk5());
                        SpringContextUtils.getBean(PurchaseInspectionItemService.class).update(itemWrapper);
                    }
                    // Key b uses the field names ending in a single n, and zhpj02.
                    if (item.getFbk5().equals(maininfo.getString("b"))) {
                        itemWrapper.set(PurchaseInspectionItem::getFbk1, maininfo.getString("bgcshxckcqkpjn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk2, maininfo.getString("cpzlhjxslynlpjn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk3, EvaluateTypeEnum.getKey(maininfo.getString("zhpj02")));
                        itemWrapper.eq(PurchaseInspectionItem::getHeadId, id);
                        itemWrapper.eq(PurchaseInspectionItem::getFbk5, item.getFbk5());
                        SpringContextUtils.getBean(PurchaseInspectionItemService.class).update(itemWrapper);
                    }
                    // Key c uses the field names with no trailing n, and zhpj03.
                    if (item.getFbk5().equals(maininfo.getString("c"))) {
                        itemWrapper.set(PurchaseInspectionItem::getFbk1, maininfo.getString("bgcshxckcqkpj"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk2, maininfo.getString("cpzlhjxslynlpj"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk3, EvaluateTypeEnum.getKey(maininfo.getString("zhpj03")));
                        itemWrapper.eq(PurchaseInspectionItem::getHeadId, id);
                        itemWrapper.eq(PurchaseInspectionItem::getFbk5, item.getFbk5());
                        SpringContextUtils.getBean(PurchaseInspectionItemService.class).update(itemWrapper);
                    }
                    // Key d uses the field names ending in four n, and zhpj04.
                    if (item.getFbk5().equals(maininfo.getString("d"))) {
                        itemWrapper.set(PurchaseInspectionItem::getFbk1, maininfo.getString("bgcshxckcqkpjnnnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk2, maininfo.getString("cpzlhjxslynlpjnnnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk3, EvaluateTypeEnum.getKey(maininfo.getString("zhpj04")));
                        itemWrapper.eq(PurchaseInspectionItem::getHeadId, id);
                        itemWrapper.eq(PurchaseInspectionItem::getFbk5, item.getFbk5());
                        SpringContextUtils.getBean(PurchaseInspectionItemService.class).update(itemWrapper);
                    }
                    // Key e uses the field names ending in three n, and zhpj05.
                    if (item.getFbk5().equals(maininfo.getString("e"))) {
                        itemWrapper.set(PurchaseInspectionItem::getFbk1, maininfo.getString("bgcshxckcqkpjnnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk2, maininfo.getString("cpzlhjxslynlpjnnn"));
                        itemWrapper.set(PurchaseInspectionItem::getFbk3, EvaluateTypeEnum.getKey(maininfo.getString("zhpj05")));
                        itemWrapper.eq(PurchaseInspectionItem::getHeadId, id);
                        itemWrapper.eq(PurchaseInspectionItem::getFbk5, item.getFbk5());
                        SpringContextUtils.getBean(PurchaseInspectionItemService.class).update(itemWrapper);

                    }
                }
            }
            // The head is updated whether or not any item matched a key. fbk17 comes straight from
            // maininfo.sftg.
            lambdaUpdate.set(PurchaseInspectionHead::getFbk17, maininfo.getString("sftg"));
            lambdaUpdate.set(PurchaseInspectionHead::getDocumentsStatus, AuditStatusEnum.AUDIT_FINISH.getValue());
            lambdaUpdate.eq(PurchaseInspectionHead::getId, id);
            PurchaseInspectionHeadService purchaseInspectionHeadService = SpringContextUtils.getBean(PurchaseInspectionHeadService.class);
            purchaseInspectionHeadService.update(lambdaUpdate);
            LambdaUpdateWrapper<SupplierMasterData> wrapper = Wrappers.lambdaUpdate();
            //如果供应商为潜在供应商或合格供应商，只更新fbk4为4
            //其他状态同时将供应商状态更新为实地考察后的状态
            PurchaseInspectionHead purchaseInspectionHead = SpringContextUtils.getBean(PurchaseInspectionHeadService.class).getById(id);

            if (null != purchaseInspectionHead) {
                LambdaQueryWrapper<SupplierMasterData> lambdaQuery = Wrappers.lambdaQuery();
                // The supplier master record is the one whose toElsAccount equals the head's sale
                // account; getOne expects at most one.
                lambdaQuery.eq(SupplierMasterData::getToElsAccount, purchaseInspectionHead.getSaleElsAccount());
                SupplierMasterData masterData = supplierMasterDataService.getOne(lambdaQuery);
                if (null!= masterData) {
                    if (SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue().equals(masterData.getSupplierStatus()) || SupplierStatusEnum.QUALIFIED_SUPPLIER.getValue().equals(masterData.getSupplierStatus())) {
                        // Both branches set fbk4 to "4" and refresh updateTime. Only the other
                        // branch also changes supplierStatus.
                        wrapper.set(SupplierMasterData::getUpdateTime, new Date()).set(SupplierMasterData::getFbk4, "4").
                                eq(SupplierMasterData::getToElsAccount, purchaseInspectionHead.getSaleElsAccount());
                    } else {
                        wrapper.set(SupplierMasterData::getSupplierStatus, QualificationReviewEnum.NEW_INTRODUCE_INSPECT_SUPPLIER_STATUS.getValue()).set(SupplierMasterData::getFbk4, "4").
                                set(SupplierMasterData::getUpdateTime, new Date()).eq(SupplierMasterData::getToElsAccount, purchaseInspectionHead.getSaleElsAccount());
                    }
                    // The update matches on toElsAccount again, so it runs only when the earlier
                    // read found a record.
                    supplierMasterDataService.update(wrapper);
                }


                //更新供应商组织信息
                LambdaUpdateWrapper<SupplierOrgInfo> orgWrapper = Wrappers.lambdaUpdate();
                // The org info is updated even when no master record was found, because this block
                // is outside that null check. fbk11 gets the same status value that the
                // master-data else branch writes.
                orgWrapper.set(SupplierOrgInfo::getFbk9, purchaseInspectionHead.getDocumentsSerialNumber());
                orgWrapper.set(SupplierOrgInfo::getFbk11, QualificationReviewEnum.NEW_INTRODUCE_INSPECT_SUPPLIER_STATUS.getValue());
                // fbk7 stores the current time as text in the yyyy-MM-dd HH:mm:ss pattern, using
                // the JVM default time zone.
                orgWrapper.set(SupplierOrgInfo::getFbk7, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                orgWrapper.set(SupplierOrgInfo::getUpdateTime, new Date());
                orgWrapper.set(SupplierOrgInfo::getFbk19, "4");
                // Rows are matched on the sale account as elsAccount and on the orgId taken from
                // maininfo.sqrfb.
                orgWrapper.eq(SupplierOrgInfo::getElsAccount, purchaseInspectionHead.getSaleElsAccount()).eq(SupplierOrgInfo::getOrgId, maininfo.getString("sqrfb"));
                SpringContextUtils.getBean(SupplierOrgInfoService.class).update(orgWrapper);
            }
        } else {
            //审批退回或者否决，更新单据信息
            lambdaUpdate.set(PurchaseInspectionHead::getDocumentsStatus, AuditStatusEnum.AUDIT_REJECT.getValue());
            // On rejection fbk17 is fixed to "1" instead of being read from maininfo, and the
            // items and supplier data stay unchanged.
            lambdaUpdate.set(PurchaseInspectionHead::getFbk17, "1");
            lambdaUpdate.eq(PurchaseInspectionHead::getId, id);
            PurchaseInspectionHeadService purchaseInspectionHeadService = SpringContextUtils.getBean(PurchaseInspectionHeadService.class);
            purchaseInspectionHeadService.update(lambdaUpdate);
        }
        // Neither branch builds a response object.
        return null;
    }

    //推送供应商数据
    private void pushSupplierData(SupplierMasterData masterData) {
        //查询数据推送
        List<SupplierMasterDataVO> listSupplierMasterDataVo = new ArrayList<>();
        //只推送潜在供应商/合格供应商
        if (SupplierStatusEnum.POTENTIAL_SUPPLIER.getValue().equals(masterData.getSupplierStatus()) || SupplierStatusEnum.QUALIFIED_SUPPLIER.getValue().equals(masterData.getSupplierStatus())) {
            SupplierMasterDataVO supplierMasterDataVO = supplierMasterDataService.getPushDataById(masterData.getId());
            listSupplierMasterDataVo.add(supplierMasterDataVO);

            // JSONObject.toJSON()将一个java对象转换成json对象
            JSONArray param = (JSONArray) JSONObject.toJSON(listSupplierMasterDataVo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", param);
            // 调用公共接口推送供应商信息
            interfaceUtil.callInterface(TenantContext.getTenant(), "pushSupplierInfoData", jsonObject);
        }
    }
}
