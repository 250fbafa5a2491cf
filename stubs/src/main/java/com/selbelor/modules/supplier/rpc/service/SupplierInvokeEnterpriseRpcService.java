// Stand-in for the host platform's supplier-module RPC view of enterprise (company registration) data.
package com.selbelor.modules.supplier.rpc.service;

import com.selbelor.modules.enterprise.api.dto.ElsEnterpriseInfoDTO;

public interface SupplierInvokeEnterpriseRpcService {

    /** Enterprise data of the given ELS account, or null when there is none. */
    ElsEnterpriseInfoDTO getByElsAccount(String elsAccount);
}
