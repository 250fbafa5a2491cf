/*
 * Handles an approval callback for a purchase order: it reads the business id and the last entry
 * of the auditResult array, loads the order, and sets the tenant from the order's account before
 * any further service calls. A passing state marks the order audit-finished. It then either
 * publishes a view object built from the head, its items and its attachments, or only saves the
 * head. Any other state marks the order rejected and saves it. Every exception is rethrown as
 * ELSBootException with the original message, and the method returns null.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.enumerate.AuditStatusEnum;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.entity.PurchaseOrderItem;
import com.selbelor.modules.order.service.PurchaseOrderHeadService;
import com.selbelor.modules.order.service.PurchaseOrderItemService;
import com.selbelor.modules.order.vo.PurchaseOrderHeadVO;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OrderAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(OrderAuditResultProcessor.class);

    @Lazy
    @Autowired
    private PurchaseOrderHeadService purchaseOrderHeadService;

    @Autowired
    private InvokeBaseRpcService invokeBaseRpcService;

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        try {
            JSONObject dataJson = (JSONObject) data;
            String businessId = dataJson.getString("businessId");
            JSONArray auditResultArr = dataJson.getJSONArray("auditResult");
            // The last element is read as the current result; an empty array makes the index -1
            // lookup throw, which ends in the catch below.
            JSONObject auditResult = (JSONObject)auditResultArr.get(auditResultArr.size() - 1);
            String state = auditResult.getString("state");

            PurchaseOrderHead orderHead = purchaseOrderHeadService.getById(businessId);
            // The tenant is taken from the loaded order, so the lookups and writes after this
            // point run under that order's account.
            TenantContext.setTenant(orderHead.getElsAccount());
            if (OaAuditStatusEnum.PASS.getValue().equals(state)) {
                orderHead.setAuditStatus(AuditStatusEnum.AUDIT_FINISH.getValue());

                PurchaseOrderHeadVO purchaseOrderHeadVO = new PurchaseOrderHeadVO();
                List<PurchaseOrderItem> purchaseOrderItems = SpringContextUtils.getBean(PurchaseOrderItemService.class)
                        .selectByMainId(orderHead.getId());
                List<PurchaseAttachmentDTO> purchaseAttachmentDTOS = invokeBaseRpcService
                        .selectPurchaseAttachmentByMainId(orderHead.getId());
                
                // Head fields are copied after setAuditStatus has already run, so the view passed
                // to publish carries the finished status.
                BeanUtils.copyProperties(orderHead, purchaseOrderHeadVO);
                purchaseOrderHeadVO.setPurchaseOrderItemList(purchaseOrderItems);
                purchaseOrderHeadVO.setPurchaseAttachmentList(purchaseAttachmentDTOS);
                
                // 零星供应商或已有关联单据的订单不发布
                if (!"零星供应商".equals(orderHead.getSupplierName()) && StringUtils.isBlank(orderHead.getRelationId())) {
                	purchaseOrderHeadService.publish(purchaseOrderHeadVO);
                } else {
                	// Orders that are not published still need this save, otherwise the finished
                	// audit status set above would not be written.
                	purchaseOrderHeadService.updateById(orderHead);
                }
            } else {
                orderHead.setAuditStatus(AuditStatusEnum.AUDIT_REJECT.getValue());
                purchaseOrderHeadService.updateById(orderHead);
            }

            return null;
        } catch (Exception e) {
            throw new ELSBootException(e.getMessage());
        }
    }

}
