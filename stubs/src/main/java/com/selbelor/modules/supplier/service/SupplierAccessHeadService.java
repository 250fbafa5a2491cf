// Stand-in for the host platform's supplier access document head service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierAccessHead;

public interface SupplierAccessHeadService extends IService<SupplierAccessHead> {

    /** Deletes the head with this id and all its lines. */
    void delMain(String id);
}
