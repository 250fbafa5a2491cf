// Stand-in for the host platform's mapper of the sale_certificated_info table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SaleCertificatedInfo;

public interface SaleCertificatedInfoMapper extends ElsBaseMapper<SaleCertificatedInfo> {
}
