// Stand-in for the host platform's supplier master custom1 service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;

public interface SupplierMasterCustom1Service extends IService<SupplierMasterCustom1> {
}
