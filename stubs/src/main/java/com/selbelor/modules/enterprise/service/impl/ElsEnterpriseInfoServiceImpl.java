// Stand-in for the host platform's enterprise service implementation.
package com.selbelor.modules.enterprise.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.mapper.ElsEnterpriseInfoMapper;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;

import org.springframework.stereotype.Service;

@Service
public class ElsEnterpriseInfoServiceImpl extends BaseServiceImpl<ElsEnterpriseInfoMapper, ElsEnterpriseInfo> implements ElsEnterpriseInfoService {
}
