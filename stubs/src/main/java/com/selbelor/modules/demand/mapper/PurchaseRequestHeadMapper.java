// Stand-in for the host platform's purchase request head mapper.
package com.selbelor.modules.demand.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;

public interface PurchaseRequestHeadMapper extends ElsBaseMapper<PurchaseRequestHead> {
}
