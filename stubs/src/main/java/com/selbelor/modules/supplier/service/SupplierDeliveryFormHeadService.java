// Stand-in for the host platform's supplier delivery form head service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierDeliveryFormHead;

public interface SupplierDeliveryFormHeadService extends IService<SupplierDeliveryFormHead> {
}
