// Stand-in for the host platform's mapper of the supplier_disqualification table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierDisqualification;

public interface SupplierDisqualificationMapper extends ElsBaseMapper<SupplierDisqualification> {
}
