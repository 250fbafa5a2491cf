// Stand-in for the host platform's performance report line service.
package com.selbelor.modules.performance.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportItem;

import java.util.List;

public interface PurchasePerformanceReportItemService extends IService<PurchasePerformanceReportItem> {

    List<PurchasePerformanceReportItem> selectByMainId(String mainId);
}
