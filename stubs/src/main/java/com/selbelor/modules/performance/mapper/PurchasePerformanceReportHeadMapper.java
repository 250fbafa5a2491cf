// Stand-in for the host platform's performance report head mapper.
package com.selbelor.modules.performance.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportHead;

public interface PurchasePerformanceReportHeadMapper extends ElsBaseMapper<PurchasePerformanceReportHead> {
}
