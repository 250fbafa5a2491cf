// Stand-in for the host platform's mapper of the supplier_master_data table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierMasterData;

public interface SupplierMasterDataMapper extends ElsBaseMapper<SupplierMasterData> {
}
