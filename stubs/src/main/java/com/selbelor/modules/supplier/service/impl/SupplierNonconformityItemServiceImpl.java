// Stand-in for the host platform's supplier nonconformity line service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierNonconformityItem;
import com.selbelor.modules.supplier.mapper.SupplierNonconformityItemMapper;
import com.selbelor.modules.supplier.service.SupplierNonconformityItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SupplierNonconformityItemServiceImpl extends BaseServiceImpl<SupplierNonconformityItemMapper, SupplierNonconformityItem> implements SupplierNonconformityItemService {

    @Override
    public List<SupplierNonconformityItem> selectByMainId(String mainId) {
        return lambdaQuery()
                .eq(SupplierNonconformityItem::getHeadId, mainId)
                .eq(SupplierNonconformityItem::getDeleted, 0)
                .orderByAsc(SupplierNonconformityItem::getCreateTime)
                .list();
    }
}
