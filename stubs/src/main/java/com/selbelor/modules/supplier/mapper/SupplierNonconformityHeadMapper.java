// Stand-in for the host platform's mapper of the supplier_nonconformity_head table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierNonconformityHead;

public interface SupplierNonconformityHeadMapper extends ElsBaseMapper<SupplierNonconformityHead> {
}
