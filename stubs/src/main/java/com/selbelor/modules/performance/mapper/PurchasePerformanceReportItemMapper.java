// Stand-in for the host platform's performance report line mapper.
package com.selbelor.modules.performance.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportItem;

import java.util.List;

public interface PurchasePerformanceReportItemMapper extends ElsBaseMapper<PurchasePerformanceReportItem> {

    default int deleteByMainId(String mainId) {
        return delete(Wrappers.<PurchasePerformanceReportItem>lambdaQuery().eq(PurchasePerformanceReportItem::getHeadId, mainId));
    }

    default List<PurchasePerformanceReportItem> selectByMainId(String mainId) {
        return selectList(Wrappers.<PurchasePerformanceReportItem>lambdaQuery().eq(PurchasePerformanceReportItem::getHeadId, mainId));
    }
}
