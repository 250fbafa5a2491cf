// Stand-in for the host platform's purchase order line mapper.
package com.selbelor.modules.order.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.order.entity.PurchaseOrderItem;

import java.util.List;

public interface PurchaseOrderItemMapper extends ElsBaseMapper<PurchaseOrderItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchaseOrderItem>lambdaQuery().eq(PurchaseOrderItem::getHeadId, mainId));
    }

    default List<PurchaseOrderItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchaseOrderItem>lambdaQuery().eq(PurchaseOrderItem::getHeadId, mainId));
    }
}
