// Stand-in for the host platform's organization lookup offered by the system module.
package com.selbelor.modules.system.rpc.service;

import com.selbelor.modules.org.api.dto.PurchaseOrganizationInfoDTO;

public interface SystemInvokeOrganizationInfoRpcService {

    /** The organization with that id, or null. */
    PurchaseOrganizationInfoDTO selectById(String id);
}
