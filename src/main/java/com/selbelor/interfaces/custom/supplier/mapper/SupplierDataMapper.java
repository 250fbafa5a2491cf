/*
 * Declares the MyBatis-Plus mapper queries that feed the supplier synchronization endpoints. There
 * are two kinds of lookup: paged ones that take a Page plus an account string, and incremental
 * ones that take a value object whose set fields serve as the query condition. Both return rows of
 * the value-object type.
 */
package com.selbelor.interfaces.custom.supplier.mapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.interfaces.custom.supplier.vo.ContractSupplierBankDataVO;
import com.selbelor.interfaces.custom.supplier.vo.ContractSupplierDataVO;
import com.selbelor.interfaces.custom.supplier.vo.SupplierDataVO;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterData;

import java.util.List;

public interface SupplierDataMapper extends ElsBaseMapper<SupplierDataVO> {
    List<SupplierDataVO> findSupplierDataByIncrement(SupplierDataVO supplierData);

    List<ContractSupplierDataVO> findSupplierData(Page<SupplierMasterData> page, String elsAccount);

    List<ContractSupplierDataVO> findContractSupplierDataByIncrement(ContractSupplierDataVO supplierContractData);

    List<ContractSupplierBankDataVO> findSupplierBankData(Page<SupplierBankInfo> page, String elsAccount);

    List<ContractSupplierBankDataVO> findContractSupplierBankDataByIncrement(ContractSupplierBankDataVO contractSupplierBankDataVO);
}
