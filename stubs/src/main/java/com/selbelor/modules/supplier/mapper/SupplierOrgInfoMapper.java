// Stand-in for the host platform's mapper of the supplier_org_info table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;

public interface SupplierOrgInfoMapper extends ElsBaseMapper<SupplierOrgInfo> {
}
