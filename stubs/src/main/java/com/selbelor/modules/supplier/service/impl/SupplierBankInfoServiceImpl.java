// Stand-in for the host platform's supplier bank info service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.mapper.SupplierBankInfoMapper;
import com.selbelor.modules.supplier.service.SupplierBankInfoService;

import org.springframework.stereotype.Service;

@Service
public class SupplierBankInfoServiceImpl extends BaseServiceImpl<SupplierBankInfoMapper, SupplierBankInfo> implements SupplierBankInfoService {
}
