// Stand-in for the host platform's annual performance summary head mapper.
package com.selbelor.modules.performance.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.performance.entity.PurchasePerformanceAnnualHead;

public interface PurchasePerformanceAnnualHeadMapper extends ElsBaseMapper<PurchasePerformanceAnnualHead> {
}
