/*
 * Applies the final audit verdict to a purchase request. The head is loaded by businessId and its
 * account becomes the tenant context before anything else runs. isToOrder decides once, before any
 * branch, whether the request may go on to ordering. On a pass, the head, items and attachments
 * are saved together through updateMain, and orderable requests are then moved to the demand pool.
 * Any other state marks the head as rejected.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.enumerate.AuditStatusEnum;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;
import com.selbelor.modules.demand.enumerate.IsDangerEnum;
import com.selbelor.modules.demand.enumerate.MaterialTypeToRequestHead;
import com.selbelor.modules.demand.enumerate.PurchaseRequestStatusEnum;
import com.selbelor.modules.demand.enumerate.PurchaseRequestStatusItemEnum;
import com.selbelor.modules.demand.enumerate.PurchaseRequestTypeEnum;
import com.selbelor.modules.demand.service.PurchaseRequestHeadService;
import com.selbelor.modules.demand.service.PurchaseRequestItemService;
import com.selbelor.modules.demand.vo.PurchaseRequestHeadVO;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 采购申请审核结果回传处理策略
 */
@Service
public class PurchaseRequestAuditResultProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(PurchaseRequestAuditResultProcessor.class);

    @Resource
    @Lazy
    private PurchaseRequestHeadService purchaseRequestHeadService;
    @Resource
    private InvokeBaseRpcService invokeBaseRpcService;

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        JSONObject dataJson = (JSONObject) data;
        String businessId = dataJson.getString("businessId");
        JSONArray auditResultArr = dataJson.getJSONArray("auditResult");
        // Only the last entry of auditResult decides the outcome, so the array must be non-empty.
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size() - 1);
        String state = auditResult.getString("state");
        LambdaQueryWrapper<PurchaseRequestHead> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(PurchaseRequestHead::getRequestNumber,businessId);
        // The head's primary key equals businessId; a missing head fails at the tenant call on the
        // next line.
        PurchaseRequestHead purchaseRequestHead = purchaseRequestHeadService.getById(businessId);
        TenantContext.setTenant(purchaseRequestHead.getElsAccount());
        // Computed before any status is changed, so it reads the head's fields exactly as stored.
        Boolean isToOrder = isToOrder(purchaseRequestHead);
        // Any state other than the pass value, including unknown ones, takes the rejection branch.
        if (OaAuditStatusEnum.PASS.getValue().equals(state)) {
            purchaseRequestHead.setAuditStatus(AuditStatusEnum.AUDIT_FINISH.getValue());
            PurchaseRequestHeadVO purchaseRequestHeadVO = new PurchaseRequestHeadVO();
            List<PurchaseRequestItem> purchaseRequestItems = SpringContextUtils.getBean(PurchaseRequestItemService.class).selectByMainId(purchaseRequestHead.getId());
            List<PurchaseAttachmentDTO> purchaseAttachmentDTOS = invokeBaseRpcService.selectPurchaseAttachmentByMainId(purchaseRequestHead.getId());
            // Runs after setAuditStatus so that the copied VO carries AUDIT_FINISH into
            // updateMain.
            BeanUtils.copyProperties(purchaseRequestHead, purchaseRequestHeadVO);
            // Every item is marked audit-finished; only orderable requests also move their items
            // to WAIT_ORDER.
            purchaseRequestItems.forEach(item -> {
                item.setAuditStatus(AuditStatusEnum.AUDIT_FINISH.getValue());
                if (isToOrder) {
                    item.setItemStatus(PurchaseRequestStatusItemEnum.WAIT_ORDER.getValue());
                }});
            purchaseRequestHeadVO.setPurchaseRequestItemList(purchaseRequestItems);
            purchaseRequestHeadVO.setPurchaseAttachmentList(purchaseAttachmentDTOS);
            // Orderable requests keep the request status copied from the head, while all others
            // become CHECK_PASS.
            if (!isToOrder) {
                purchaseRequestHeadVO.setRequestStatus(PurchaseRequestStatusEnum.CHECK_PASS.getValue());
            }
            purchaseRequestHeadService.updateMain(purchaseRequestHeadVO, purchaseRequestItems, purchaseAttachmentDTOS);
            // 如果可以生成采购订单
            if (isToOrder) {
                // 可下单，转入需求池
                purchaseRequestHeadService.toDemandPool(businessId);
            }
        } else {
            // Only the head is updated on rejection; its items and attachments are left as they
            // are.
            purchaseRequestHead.setRequestStatus(PurchaseRequestStatusEnum.CHECK_FAIL.getValue());
            purchaseRequestHead.setAuditStatus(AuditStatusEnum.AUDIT_REJECT.getValue());
            purchaseRequestHeadService.updateById(purchaseRequestHead);
        }
        result.put("data", data);
        result.put("message", msgList);
        return result;
    }

    /**
     * Returns true for offline enquiry and other types. Protocol type is true unless fbk10 is the
     * framework value and the price is at least 10000. Direct and emergency need a price under
     * 10000, and emergency also needs fbk6 equal to the not-dangerous value. Any other or null
     * type gives false.
     */
    private Boolean isToOrder (PurchaseRequestHead head) {
        String requestType = head.getRequestType();
        String allPrice = head.getFbk4();
        // A blank total price counts as zero, which always passes the threshold.
        if (StringUtils.isBlank(allPrice)) {
            allPrice = "0";
        }
        // Keeps only the integer part, so "12500.80" becomes "12500".
        allPrice = allPrice.split("\\.")[0];
        // The bound is exclusive: 9999 passes, while 10000 and 12500 do not.
        boolean inPrice = new BigDecimal(allPrice).compareTo(new BigDecimal(10000)) < 0;
        // 协议类型
        if (PurchaseRequestTypeEnum.PROTOCOL.getValue().equals(requestType)) {
            if (MaterialTypeToRequestHead.FRAMEWORK.getValue().equals(head.getFbk10())
            && StringUtils.isNotBlank(allPrice) && !inPrice) {
                // 框架协议单 且总价大于等于10000时 不可生成采购订单
                return false;
            }
            return true;
        }
        // 线下询价类型
        if (PurchaseRequestTypeEnum.OFFLINE_ENQUIRY.getValue().equals(requestType)) {
            return true;
        }
        // 直接采购类型 且总价金额小于10000
        if (PurchaseRequestTypeEnum.DIRECT.getValue().equals(requestType)
         && StringUtils.isNotBlank(allPrice) && inPrice) {
            return true;
        }
        if (PurchaseRequestTypeEnum.OTHER.getValue().equals(requestType)) {
            return true;
        }
        // 紧急申请 且不是紧急危险品 总价金额小于10000
        if (PurchaseRequestTypeEnum.EMERGENCY.getValue().equals(requestType)
         && StringUtils.isNotBlank(allPrice)
         && IsDangerEnum.NO.getValue().equals(head.getFbk6()) && inPrice) {
            return true;
        }
        return false;
    }

}
