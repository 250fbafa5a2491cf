// Stand-in for the host platform's organization lookup offered to the demand module: reads purchase_organization_info.
package com.selbelor.modules.demand.rpc.service.impl;

import com.selbelor.modules.org.api.dto.PurchaseOrganizationInfoDTO;
import com.selbelor.modules.system.rpc.service.SystemInvokeOrganizationInfoRpcService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PurchaseOrganizationInfoRpcSingleService {

    @Resource
    private SystemInvokeOrganizationInfoRpcService systemInvokeOrganizationInfoRpcService;

    /** The organization with that id, or null. */
    public PurchaseOrganizationInfoDTO selectById(String id) {
        return systemInvokeOrganizationInfoRpcService.selectById(id);
    }
}
