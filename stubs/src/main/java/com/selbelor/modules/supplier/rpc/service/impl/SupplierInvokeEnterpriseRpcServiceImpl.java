// Stand-in for the host platform's supplier-module RPC view of enterprise data, read from els_enterprise_info.
package com.selbelor.modules.supplier.rpc.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.modules.enterprise.api.dto.ElsEnterpriseInfoDTO;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.supplier.rpc.service.SupplierInvokeEnterpriseRpcService;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SupplierInvokeEnterpriseRpcServiceImpl implements SupplierInvokeEnterpriseRpcService {

    @Resource
    private ElsEnterpriseInfoService elsEnterpriseInfoService;

    @Override
    public ElsEnterpriseInfoDTO getByElsAccount(String elsAccount) {
        if (elsAccount == null) {
            return null;
        }
        ElsEnterpriseInfo info = elsEnterpriseInfoService.getOne(Wrappers.<ElsEnterpriseInfo>lambdaQuery()
                .eq(ElsEnterpriseInfo::getElsAccount, elsAccount)
                .eq(ElsEnterpriseInfo::getDeleted, 0), false);
        if (info == null) {
            return null;
        }
        ElsEnterpriseInfoDTO dto = new ElsEnterpriseInfoDTO();
        BeanUtils.copyProperties(info, dto);
        return dto;
    }
}
