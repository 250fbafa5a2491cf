// Stand-in for the host platform's supplier master custom2 service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;

public interface SupplierMasterCustom2Service extends IService<SupplierMasterCustom2> {
}
