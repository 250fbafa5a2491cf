// Stand-in for the host platform's material category code mapper.
package com.selbelor.modules.material.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.PurchaseMaterialCode;

public interface PurchaseMaterialCodeMapper extends ElsBaseMapper<PurchaseMaterialCode> {
}
