// Stand-in for the host platform's contract line mapper.
package com.selbelor.modules.demand.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.demand.entity.ContractItem;

import java.util.List;

public interface ContractItemMapper extends ElsBaseMapper<ContractItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<ContractItem>lambdaQuery().eq(ContractItem::getHeadId, mainId));
    }

    default List<ContractItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<ContractItem>lambdaQuery().eq(ContractItem::getHeadId, mainId));
    }
}
