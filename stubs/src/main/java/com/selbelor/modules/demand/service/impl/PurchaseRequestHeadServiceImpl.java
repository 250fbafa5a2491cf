// Stand-in for the host platform's purchase request head service: head in purchase_request_head, lines in purchase_request_item.
package com.selbelor.modules.demand.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;
import com.selbelor.modules.demand.enumerate.PurchaseRequestStatusEnum;
import com.selbelor.modules.demand.mapper.PurchaseRequestHeadMapper;
import com.selbelor.modules.demand.mapper.PurchaseRequestItemMapper;
import com.selbelor.modules.demand.service.PurchaseRequestHeadService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchaseRequestHeadServiceImpl extends BaseServiceImpl<PurchaseRequestHeadMapper, PurchaseRequestHead>
        implements PurchaseRequestHeadService {

    @Resource
    private PurchaseRequestItemMapper purchaseRequestItemMapper;

    /**
     * Updates the head and replaces its lines. Attachments are stored by the attachment module
     * under the head id and are not changed here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateMain(PurchaseRequestHead purchaseRequestHead, List<PurchaseRequestItem> purchaseRequestItemList,
                           List<PurchaseAttachmentDTO> purchaseAttachmentList) {
        this.updateById(purchaseRequestHead);
        purchaseRequestItemMapper.deleteByMainId(purchaseRequestHead.getId());
        if (purchaseRequestItemList == null) {
            return;
        }
        for (PurchaseRequestItem item : purchaseRequestItemList) {
            item.setHeadId(purchaseRequestHead.getId());
            item.setElsAccount(purchaseRequestHead.getElsAccount());
            purchaseRequestItemMapper.insert(item);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        purchaseRequestItemMapper.deleteByMainId(id);
        this.removeById(id);
    }

    /** Marks the request as moved to the demand pool. */
    @Override
    public void toDemandPool(String id) {
        this.lambdaUpdate()
                .eq(PurchaseRequestHead::getId, id)
                .set(PurchaseRequestHead::getRequestStatus, PurchaseRequestStatusEnum.DEMAND_POOL.getValue())
                .update();
    }
}
