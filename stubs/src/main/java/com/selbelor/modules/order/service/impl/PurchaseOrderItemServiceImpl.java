// Stand-in for the host platform's purchase order line service.
package com.selbelor.modules.order.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.order.entity.PurchaseOrderItem;
import com.selbelor.modules.order.mapper.PurchaseOrderItemMapper;
import com.selbelor.modules.order.service.PurchaseOrderItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PurchaseOrderItemServiceImpl extends BaseServiceImpl<PurchaseOrderItemMapper, PurchaseOrderItem>
        implements PurchaseOrderItemService {

    @Override
    public List<PurchaseOrderItem> selectByMainId(String mainId) {
        return baseMapper.selectByMainId(mainId);
    }
}
