// Stand-in for the host platform's purchase organization service implementation.
package com.selbelor.modules.org.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.mapper.PurchaseOrganizationInfoMapper;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;

import org.springframework.stereotype.Service;

@Service
public class PurchaseOrganizationInfoServiceImpl extends BaseServiceImpl<PurchaseOrganizationInfoMapper, PurchaseOrganizationInfo>
        implements PurchaseOrganizationInfoService {

    @Override
    public void savePurchaseOrganizationInfo(PurchaseOrganizationInfo info) {
        if (info.getDeleted() == null) {
            info.setDeleted(0);
        }
        save(info);
    }

    @Override
    public void updatePurchaseOrganizationInfo(PurchaseOrganizationInfo info) {
        updateById(info);
    }

    @Override
    public void delPurchaseOrganizationInfo(String id) {
        removeById(id);
    }
}
