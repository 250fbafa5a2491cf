// Stand-in for the host platform's organization lookup offered to the demand module: reads purchase_organization_info.
package com.selbelor.modules.demand.rpc.service.impl;

import com.selbelor.modules.org.api.dto.PurchaseOrganizationInfoDTO;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PurchaseOrganizationInfoRpcSingleService {

    @Resource
    private PurchaseOrganizationInfoService purchaseOrganizationInfoService;

    /** The organization with that id, or null. */
    public PurchaseOrganizationInfoDTO selectById(String id) {
        if (id == null) {
            return null;
        }
        PurchaseOrganizationInfo info = purchaseOrganizationInfoService.getById(id);
        if (info == null) {
            return null;
        }
        PurchaseOrganizationInfoDTO dto = new PurchaseOrganizationInfoDTO();
        dto.setId(info.getId());
        dto.setOrgCode(info.getOrgCode());
        dto.setOrgName(info.getOrgName());
        return dto;
    }
}
