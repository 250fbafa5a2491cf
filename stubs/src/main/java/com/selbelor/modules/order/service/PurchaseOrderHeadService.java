// Stand-in for the host platform's purchase order head service.
package com.selbelor.modules.order.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.vo.PurchaseOrderHeadVO;

public interface PurchaseOrderHeadService extends IService<PurchaseOrderHead> {

    void publish(PurchaseOrderHeadVO purchaseOrderHeadVO);
}
