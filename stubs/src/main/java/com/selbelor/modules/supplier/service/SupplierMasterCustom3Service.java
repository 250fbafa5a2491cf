// Stand-in for the host platform's supplier master custom3 service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;

public interface SupplierMasterCustom3Service extends IService<SupplierMasterCustom3> {
}
