// Stand-in for the host platform's performance report head service: head in purchase_performance_report_head, lines in purchase_performance_report_item.
package com.selbelor.modules.performance.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportHead;
import com.selbelor.modules.performance.mapper.PurchasePerformanceReportHeadMapper;
import com.selbelor.modules.performance.mapper.PurchasePerformanceReportItemMapper;
import com.selbelor.modules.performance.service.PurchasePerformanceReportHeadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchasePerformanceReportHeadServiceImpl
        extends BaseServiceImpl<PurchasePerformanceReportHeadMapper, PurchasePerformanceReportHead>
        implements PurchasePerformanceReportHeadService {

    @Resource
    private PurchasePerformanceReportItemMapper purchasePerformanceReportItemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        purchasePerformanceReportItemMapper.deleteByMainId(id);
        this.removeById(id);
    }
}
