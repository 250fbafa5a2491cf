// Stand-in for the host platform's supplier info change item service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeItem;

public interface SupplierInfoChangeItemService extends IService<SupplierInfoChangeItem> {
}
