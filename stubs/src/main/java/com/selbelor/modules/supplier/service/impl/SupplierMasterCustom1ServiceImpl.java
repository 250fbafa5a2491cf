// Stand-in for the host platform's supplier master custom1 service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom1Mapper;
import com.selbelor.modules.supplier.service.SupplierMasterCustom1Service;

import org.springframework.stereotype.Service;

@Service
public class SupplierMasterCustom1ServiceImpl extends BaseServiceImpl<SupplierMasterCustom1Mapper, SupplierMasterCustom1> implements SupplierMasterCustom1Service {
}
