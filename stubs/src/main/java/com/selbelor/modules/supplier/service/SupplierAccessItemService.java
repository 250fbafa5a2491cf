// Stand-in for the host platform's supplier access item service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierAccessItem;

public interface SupplierAccessItemService extends IService<SupplierAccessItem> {
}
