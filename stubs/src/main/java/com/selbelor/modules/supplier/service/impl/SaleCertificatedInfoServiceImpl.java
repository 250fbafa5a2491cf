// Stand-in for the host platform's sale certificated info service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SaleCertificatedInfo;
import com.selbelor.modules.supplier.mapper.SaleCertificatedInfoMapper;
import com.selbelor.modules.supplier.service.SaleCertificatedInfoService;

import org.springframework.stereotype.Service;

@Service
public class SaleCertificatedInfoServiceImpl extends BaseServiceImpl<SaleCertificatedInfoMapper, SaleCertificatedInfo> implements SaleCertificatedInfoService {
}
