// Stand-in for the host platform's supplier contacts info service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.mapper.SupplierContactsInfoMapper;
import com.selbelor.modules.supplier.service.SupplierContactsInfoService;

import org.springframework.stereotype.Service;

@Service
public class SupplierContactsInfoServiceImpl extends BaseServiceImpl<SupplierContactsInfoMapper, SupplierContactsInfo> implements SupplierContactsInfoService {
}
