// Stand-in for the host platform's supplier nonconformity head service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierNonconformityHead;

public interface SupplierNonconformityHeadService extends IService<SupplierNonconformityHead> {

    /** Deletes the head with this id and all its lines. */
    void deleteMain(String id);
}
