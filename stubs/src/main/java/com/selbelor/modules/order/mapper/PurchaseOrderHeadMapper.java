// Stand-in for the host platform's purchase order head mapper.
package com.selbelor.modules.order.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.order.entity.PurchaseOrderHead;

public interface PurchaseOrderHeadMapper extends ElsBaseMapper<PurchaseOrderHead> {
}
