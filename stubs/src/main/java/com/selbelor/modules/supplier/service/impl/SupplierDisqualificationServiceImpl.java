// Stand-in for the host platform's supplier disqualification service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierDisqualification;
import com.selbelor.modules.supplier.mapper.SupplierDisqualificationMapper;
import com.selbelor.modules.supplier.service.SupplierDisqualificationService;

import org.springframework.stereotype.Service;

@Service
public class SupplierDisqualificationServiceImpl extends BaseServiceImpl<SupplierDisqualificationMapper, SupplierDisqualification> implements SupplierDisqualificationService {
}
