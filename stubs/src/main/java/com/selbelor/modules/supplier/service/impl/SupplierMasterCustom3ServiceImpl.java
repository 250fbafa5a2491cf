// Stand-in for the host platform's supplier master custom3 service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom3Mapper;
import com.selbelor.modules.supplier.service.SupplierMasterCustom3Service;

import org.springframework.stereotype.Service;

@Service
public class SupplierMasterCustom3ServiceImpl extends BaseServiceImpl<SupplierMasterCustom3Mapper, SupplierMasterCustom3> implements SupplierMasterCustom3Service {
}
