// Stand-in for the host platform's annual performance summary service.
package com.selbelor.modules.performance.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.performance.entity.PurchasePerformanceAnnualHead;

public interface PurchasePerformanceAnnualHeadService extends IService<PurchasePerformanceAnnualHead> {
}
