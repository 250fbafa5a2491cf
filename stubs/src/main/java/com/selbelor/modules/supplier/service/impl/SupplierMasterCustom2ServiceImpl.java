// Stand-in for the host platform's supplier master custom2 service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom2Mapper;
import com.selbelor.modules.supplier.service.SupplierMasterCustom2Service;

import org.springframework.stereotype.Service;

@Service
public class SupplierMasterCustom2ServiceImpl extends BaseServiceImpl<SupplierMasterCustom2Mapper, SupplierMasterCustom2> implements SupplierMasterCustom2Service {
}
