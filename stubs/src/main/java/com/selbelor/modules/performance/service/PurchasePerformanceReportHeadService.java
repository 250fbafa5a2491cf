// Stand-in for the host platform's performance report head service.
package com.selbelor.modules.performance.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportHead;

public interface PurchasePerformanceReportHeadService extends IService<PurchasePerformanceReportHead> {

    void delMain(String id);
}
