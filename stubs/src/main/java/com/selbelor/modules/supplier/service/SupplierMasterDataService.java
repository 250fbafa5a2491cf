// Stand-in for the host platform's supplier master data service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;

public interface SupplierMasterDataService extends IService<SupplierMasterData> {

    /** The live master record of buyer elsAccount for supplier toElsAccount, or null. */
    SupplierMasterData getByAccount(String elsAccount, String toElsAccount);

    /** The master record with this id as just stored, with enterprise data and all child lists; null if absent. */
    SupplierMasterDataVO getNewDataById(String id);

    /** The data pushed to the master-data system for this supplier (same shape as getNewDataById); null if absent. */
    SupplierMasterDataVO getPushDataById(String id);

    /** Writes the non-null fields of the given record by id, without the update-time/update-by fill. */
    void updatSupplierMasterDataIgnoreIntercept(SupplierMasterData supplierMasterData);
}
