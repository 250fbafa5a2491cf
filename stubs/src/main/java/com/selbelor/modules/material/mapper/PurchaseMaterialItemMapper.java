// Stand-in for the host platform's material master line mapper.
package com.selbelor.modules.material.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.PurchaseMaterialItem;

import java.util.List;

public interface PurchaseMaterialItemMapper extends ElsBaseMapper<PurchaseMaterialItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchaseMaterialItem>lambdaQuery().eq(PurchaseMaterialItem::getHeadId, mainId));
    }

    default List<PurchaseMaterialItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchaseMaterialItem>lambdaQuery().eq(PurchaseMaterialItem::getHeadId, mainId));
    }
}
