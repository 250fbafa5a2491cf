// Stand-in for the host platform's site-inspection report line mapper.
package com.selbelor.modules.siteInspection.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionItem;

import java.util.List;

public interface PurchaseInspectionItemMapper extends ElsBaseMapper<PurchaseInspectionItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchaseInspectionItem>lambdaQuery().eq(PurchaseInspectionItem::getHeadId, mainId));
    }

    default List<PurchaseInspectionItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchaseInspectionItem>lambdaQuery().eq(PurchaseInspectionItem::getHeadId, mainId));
    }
}
