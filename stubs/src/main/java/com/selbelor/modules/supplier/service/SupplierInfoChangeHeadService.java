// Stand-in for the host platform's supplier information change head service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeHead;

public interface SupplierInfoChangeHeadService extends IService<SupplierInfoChangeHead> {

    /** Deletes the head with this id and all its lines. */
    void delMain(String id);
}
