// Stand-in for the host platform's mapper of the supplier_access_mgmt_quareview_head table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierAccessMgmtQuareviewHead;

public interface SupplierAccessMgmtQuareviewHeadMapper extends ElsBaseMapper<SupplierAccessMgmtQuareviewHead> {
}
