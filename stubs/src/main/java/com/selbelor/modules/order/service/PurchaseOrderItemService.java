// Stand-in for the host platform's purchase order line service.
package com.selbelor.modules.order.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.order.entity.PurchaseOrderItem;

import java.util.List;

public interface PurchaseOrderItemService extends IService<PurchaseOrderItem> {

    List<PurchaseOrderItem> selectByMainId(String mainId);
}
