// Stand-in for the host platform's purchase order head service (table purchase_order_head).
package com.selbelor.modules.order.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.enumerate.OrderStatusEnum;
import com.selbelor.modules.order.mapper.PurchaseOrderHeadMapper;
import com.selbelor.modules.order.service.PurchaseOrderHeadService;
import com.selbelor.modules.order.vo.PurchaseOrderHeadVO;

import org.springframework.stereotype.Service;

@Service
public class PurchaseOrderHeadServiceImpl extends BaseServiceImpl<PurchaseOrderHeadMapper, PurchaseOrderHead>
        implements PurchaseOrderHeadService {

    /**
     * Publishes the order to its supplier: the head is saved as given, with the order status set to
     * published. Lines and attachments stay as stored.
     */
    @Override
    public void publish(PurchaseOrderHeadVO purchaseOrderHeadVO) {
        purchaseOrderHeadVO.setOrderStatus(OrderStatusEnum.PUBLISHED.getValue());
        this.updateById(purchaseOrderHeadVO);
    }
}
