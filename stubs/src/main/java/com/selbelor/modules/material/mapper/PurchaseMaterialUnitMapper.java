// Stand-in for the host platform's material master unit-conversion mapper.
package com.selbelor.modules.material.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.PurchaseMaterialUnit;

import java.util.List;

public interface PurchaseMaterialUnitMapper extends ElsBaseMapper<PurchaseMaterialUnit> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchaseMaterialUnit>lambdaQuery().eq(PurchaseMaterialUnit::getHeadId, mainId));
    }

    default List<PurchaseMaterialUnit> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchaseMaterialUnit>lambdaQuery().eq(PurchaseMaterialUnit::getHeadId, mainId));
    }
}
