/*
 * Applies a supplier access audit callback. Only the last auditResult entry counts, and the access
 * head is looked up by businessId, with the flow number recorded on it. On a pass, the head is
 * marked finished and each detail row's fbk10 is written to the supplier's master data (fbk2), to
 * its organisation info for the head's organisation code (fbk18) and to the matching access item.
 * Rejection-type states mark the head rejected, and a submit state changes only the flow id. Any
 * exception is rethrown as ELSBootException carrying the original message.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.demand.rpc.service.impl.PurchaseOrganizationInfoRpcSingleService;
import com.selbelor.modules.supplier.entity.SupplierAccessHead;
import com.selbelor.modules.supplier.entity.SupplierAccessItem;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.SupplierAuditStatusEnum;
import com.selbelor.modules.supplier.service.SupplierAccessHeadService;
import com.selbelor.modules.supplier.service.SupplierAccessItemService;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *      供应商准入审核结果回传
 */
@Service
public class SupplierAccessAuditResultProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(SupplierAccessAuditResultProcessor.class);

    @Resource
    private SupplierAccessHeadService supplierAccessHeadService;

    @Resource
    private SupplierAccessItemService supplierAccessItemService;

    @Resource
    private SupplierMasterDataService supplierMasterDataService;

    @Resource
    private SupplierOrgInfoService supplierOrgInfoService;

    @Resource
    private PurchaseOrganizationInfoRpcSingleService purchaseOrganizationInfoRpcSingleService;

    @Override
    @SrmTransaction
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();

        try {
            JSONObject returnData = (JSONObject) data;

            JSONObject mainInfo = returnData.getJSONObject("maininfo");
            // Each row of detailinfo.dt1 is mapped by field name onto a SupplierAccessItem.
            JSONArray detailInfo = returnData.getJSONObject("detailinfo").getJSONArray("dt1");
            JSONArray auditInfoList = returnData.getJSONArray("auditResult");
            JSONObject auditInfo =  auditInfoList.getJSONObject(auditInfoList.size() - 1);
            String businessId = returnData.getString("businessId");
            String flowNumber = returnData.getString("flowNumber");

            String state = auditInfo.getString("state");
            // fbk2 is used only in the not-found message below.
            String fbk2 = mainInfo.getString("fbk2");

            // 供应商准入单据更新
            SupplierAccessHead supplierAccessHead = supplierAccessHeadService.getById(businessId);
            List<SupplierAccessItem> detailItemList = detailInfo.toJavaList(SupplierAccessItem.class);

            if (null != supplierAccessHead) {
                supplierAccessHead.setFlowId(flowNumber);

                if(OaAuditStatusEnum.PASS.getValue().equals(state)){
                    supplierAccessHead.setFbk5(SupplierAuditStatusEnum.AUDIT_FINISH.getValue());

                    if(CollectionUtil.isNotEmpty(detailItemList)){

                        List<SupplierMasterData> supplierMasterDataList = new ArrayList<>();
                        // Resolved once, before the loop, from the organisation id held in the
                        // head's fbk6, and then used to limit the organisation-info updates.
                        String orgCode = purchaseOrganizationInfoRpcSingleService.selectById(supplierAccessHead.getFbk6()).getOrgCode();

                        detailItemList.forEach(item->{

                            LambdaQueryWrapper<SupplierMasterData> dataLambdaQueryWrapper = new LambdaQueryWrapper<>();
                            dataLambdaQueryWrapper.eq(SupplierMasterData::getToElsAccount,item.getToElsAccount());

                            // Master data is matched by toElsAccount alone; if none exists, the
                            // setFbk2 call fails and the catch rethrows it.
                            SupplierMasterData supplierMasterData = supplierMasterDataService.getOne(dataLambdaQueryWrapper);

                            // 供应商资料更新
                            supplierMasterDataList.add(supplierMasterData.setFbk2(item.getFbk10()));

                            // 供应商采购组织信息更新
                            supplierOrgInfoService.lambdaUpdate()
                                    .set(SupplierOrgInfo::getFbk18,item.getFbk10())
                                    .eq(SupplierOrgInfo::getElsAccount,item.getToElsAccount())
                                    .eq(SupplierOrgInfo::getFbk4,orgCode).update();

                            // 供应商准入单项目更新
                            supplierAccessItemService.update(new LambdaUpdateWrapper<SupplierAccessItem>().eq(SupplierAccessItem::getHeadId,item.getHeadId()).eq(SupplierAccessItem::getToElsAccount,item.getToElsAccount()).set(SupplierAccessItem::getFbk10,item.getFbk10()));

                        });

                        // The batch update saves all the fbk2 changes made in the loop in a single
                        // call.
                        supplierMasterDataService.updateBatchById(supplierMasterDataList);
                    }


                }else if(!OaAuditStatusEnum.SUBMIT.getValue().equals(state)){
                    // States other than pass and submit count as rejection; a submit state leaves
                    // fbk5 as it was.
                    supplierAccessHead.setFbk5(SupplierAuditStatusEnum.AUDIT_REJECT.getValue());
                }


                // The head is saved in every branch, so the flow id is stored even when the status
                // does not change.
                supplierAccessHeadService.updateById(supplierAccessHead);

            } else {
                log.info("供应商分级分档单号: [" + fbk2 + "]不存在！");
                msgList.add("供应商分级分档单号: [" + fbk2 + "]不存在！");
            }

            result.put("data", data);
            result.put("message", msgList);

            return result;
        } catch (Exception e) {
            // Only the message is passed on, so the original exception's type and stack are not
            // kept.
            throw new ELSBootException(e.getMessage());
        }
    }
}
