// Stand-in for the host platform's performance report line service.
package com.selbelor.modules.performance.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportItem;
import com.selbelor.modules.performance.mapper.PurchasePerformanceReportItemMapper;
import com.selbelor.modules.performance.service.PurchasePerformanceReportItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PurchasePerformanceReportItemServiceImpl
        extends BaseServiceImpl<PurchasePerformanceReportItemMapper, PurchasePerformanceReportItem>
        implements PurchasePerformanceReportItemService {

    @Override
    public List<PurchasePerformanceReportItem> selectByMainId(String mainId) {
        return baseMapper.selectByMainId(mainId);
    }
}
