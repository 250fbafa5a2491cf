// Stand-in for the host platform's supplier access item service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierAccessItem;
import com.selbelor.modules.supplier.mapper.SupplierAccessItemMapper;
import com.selbelor.modules.supplier.service.SupplierAccessItemService;

import org.springframework.stereotype.Service;

@Service
public class SupplierAccessItemServiceImpl extends BaseServiceImpl<SupplierAccessItemMapper, SupplierAccessItem> implements SupplierAccessItemService {
}
