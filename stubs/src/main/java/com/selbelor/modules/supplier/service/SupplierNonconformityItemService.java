// Stand-in for the host platform's supplier nonconformity line service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierNonconformityItem;

import java.util.List;

public interface SupplierNonconformityItemService extends IService<SupplierNonconformityItem> {

    /** Live lines of the given head. */
    List<SupplierNonconformityItem> selectByMainId(String mainId);
}
