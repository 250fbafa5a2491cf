// Stand-in for the host platform's supplier contacts info service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;

public interface SupplierContactsInfoService extends IService<SupplierContactsInfo> {
}
