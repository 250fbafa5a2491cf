// Stand-in for the host platform's supplier qualification review head service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierAccessMgmtQuareviewHead;
import com.selbelor.modules.supplier.mapper.SupplierAccessMgmtQuareviewHeadMapper;
import com.selbelor.modules.supplier.service.SupplierAccessMgmtQuareviewHeadService;

import org.springframework.stereotype.Service;

@Service
public class SupplierAccessMgmtQuareviewHeadServiceImpl extends BaseServiceImpl<SupplierAccessMgmtQuareviewHeadMapper, SupplierAccessMgmtQuareviewHead> implements SupplierAccessMgmtQuareviewHeadService {

    @Override
    public void deleteMain(String id) {
        removeById(id);
    }
}
