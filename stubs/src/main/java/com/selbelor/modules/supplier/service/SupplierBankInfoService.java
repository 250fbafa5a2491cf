// Stand-in for the host platform's supplier bank info service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;

public interface SupplierBankInfoService extends IService<SupplierBankInfo> {
}
