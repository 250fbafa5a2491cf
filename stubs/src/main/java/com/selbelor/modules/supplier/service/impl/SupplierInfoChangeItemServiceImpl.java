// Stand-in for the host platform's supplier info change item service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeItem;
import com.selbelor.modules.supplier.mapper.SupplierInfoChangeItemMapper;
import com.selbelor.modules.supplier.service.SupplierInfoChangeItemService;

import org.springframework.stereotype.Service;

@Service
public class SupplierInfoChangeItemServiceImpl extends BaseServiceImpl<SupplierInfoChangeItemMapper, SupplierInfoChangeItem> implements SupplierInfoChangeItemService {
}
