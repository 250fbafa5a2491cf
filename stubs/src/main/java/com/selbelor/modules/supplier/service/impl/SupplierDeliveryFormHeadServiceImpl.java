// Stand-in for the host platform's supplier delivery form head service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierDeliveryFormHead;
import com.selbelor.modules.supplier.mapper.SupplierDeliveryFormHeadMapper;
import com.selbelor.modules.supplier.service.SupplierDeliveryFormHeadService;

import org.springframework.stereotype.Service;

@Service
public class SupplierDeliveryFormHeadServiceImpl extends BaseServiceImpl<SupplierDeliveryFormHeadMapper, SupplierDeliveryFormHead> implements SupplierDeliveryFormHeadService {
}
