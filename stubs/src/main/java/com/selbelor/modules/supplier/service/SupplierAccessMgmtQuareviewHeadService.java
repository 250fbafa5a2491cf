// Stand-in for the host platform's supplier qualification review head service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierAccessMgmtQuareviewHead;

public interface SupplierAccessMgmtQuareviewHeadService extends IService<SupplierAccessMgmtQuareviewHead> {

    /** Deletes the head with this id. */
    void deleteMain(String id);
}
