// Stand-in for the host platform's mapper of the purchase_certificated_info table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.PurchaseCertificatedInfo;

public interface PurchaseCertificatedInfoMapper extends ElsBaseMapper<PurchaseCertificatedInfo> {
}
