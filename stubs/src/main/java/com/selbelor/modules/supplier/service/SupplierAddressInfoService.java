// Stand-in for the host platform's supplier address info service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;

public interface SupplierAddressInfoService extends IService<SupplierAddressInfo> {
}
