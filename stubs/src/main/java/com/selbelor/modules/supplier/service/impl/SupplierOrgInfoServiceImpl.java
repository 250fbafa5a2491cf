// Stand-in for the host platform's supplier organisation-scope service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.mapper.SupplierOrgInfoMapper;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SupplierOrgInfoServiceImpl extends BaseServiceImpl<SupplierOrgInfoMapper, SupplierOrgInfo> implements SupplierOrgInfoService {

    @Override
    public List<SupplierOrgInfo> selectByMainId(String mainId) {
        return lambdaQuery()
                .eq(SupplierOrgInfo::getHeadId, mainId)
                .eq(SupplierOrgInfo::getDeleted, 0)
                .orderByAsc(SupplierOrgInfo::getCreateTime)
                .list();
    }
}
