// Stand-in for the host platform's purchase certificated info service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.PurchaseCertificatedInfo;
import com.selbelor.modules.supplier.mapper.PurchaseCertificatedInfoMapper;
import com.selbelor.modules.supplier.service.PurchaseCertificatedInfoService;

import org.springframework.stereotype.Service;

@Service
public class PurchaseCertificatedInfoServiceImpl extends BaseServiceImpl<PurchaseCertificatedInfoMapper, PurchaseCertificatedInfo> implements PurchaseCertificatedInfoService {
}
