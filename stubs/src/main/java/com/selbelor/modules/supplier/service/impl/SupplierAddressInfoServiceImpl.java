// Stand-in for the host platform's supplier address info service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.mapper.SupplierAddressInfoMapper;
import com.selbelor.modules.supplier.service.SupplierAddressInfoService;

import org.springframework.stereotype.Service;

@Service
public class SupplierAddressInfoServiceImpl extends BaseServiceImpl<SupplierAddressInfoMapper, SupplierAddressInfo> implements SupplierAddressInfoService {
}
