// Stand-in for the host platform's material application line mapper.
package com.selbelor.modules.material.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.MaterialApplyItem;

import java.util.List;

public interface MaterialApplyItemMapper extends ElsBaseMapper<MaterialApplyItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<MaterialApplyItem>lambdaQuery().eq(MaterialApplyItem::getHeadId, mainId));
    }

    default List<MaterialApplyItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<MaterialApplyItem>lambdaQuery().eq(MaterialApplyItem::getHeadId, mainId));
    }
}
