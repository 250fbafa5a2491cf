// Stand-in for the host platform's annual performance summary service.
package com.selbelor.modules.performance.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.performance.entity.PurchasePerformanceAnnualHead;
import com.selbelor.modules.performance.mapper.PurchasePerformanceAnnualHeadMapper;
import com.selbelor.modules.performance.service.PurchasePerformanceAnnualHeadService;

import org.springframework.stereotype.Service;

@Service
public class PurchasePerformanceAnnualHeadServiceImpl
        extends BaseServiceImpl<PurchasePerformanceAnnualHeadMapper, PurchasePerformanceAnnualHead>
        implements PurchasePerformanceAnnualHeadService {
}
