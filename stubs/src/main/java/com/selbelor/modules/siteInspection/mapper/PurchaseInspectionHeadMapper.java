// Stand-in for the host platform's site-inspection report head mapper.
package com.selbelor.modules.siteInspection.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionHead;

public interface PurchaseInspectionHeadMapper extends ElsBaseMapper<PurchaseInspectionHead> {
}
