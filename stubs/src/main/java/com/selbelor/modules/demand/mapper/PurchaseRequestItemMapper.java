// Stand-in for the host platform's purchase request line mapper.
package com.selbelor.modules.demand.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;

import java.util.List;

public interface PurchaseRequestItemMapper extends ElsBaseMapper<PurchaseRequestItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchaseRequestItem>lambdaQuery().eq(PurchaseRequestItem::getHeadId, mainId));
    }

    default List<PurchaseRequestItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchaseRequestItem>lambdaQuery().eq(PurchaseRequestItem::getHeadId, mainId));
    }
}
