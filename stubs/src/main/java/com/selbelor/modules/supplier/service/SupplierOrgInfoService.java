// Stand-in for the host platform's supplier organisation-scope service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;

import java.util.List;

public interface SupplierOrgInfoService extends IService<SupplierOrgInfo> {

    /** Live organisation-scope rows of the given supplier master record. */
    List<SupplierOrgInfo> selectByMainId(String mainId);
}
