// Stand-in for the host platform's supplier nonconformity head service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierNonconformityHead;
import com.selbelor.modules.supplier.mapper.SupplierNonconformityHeadMapper;
import com.selbelor.modules.supplier.mapper.SupplierNonconformityItemMapper;
import com.selbelor.modules.supplier.service.SupplierNonconformityHeadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SupplierNonconformityHeadServiceImpl extends BaseServiceImpl<SupplierNonconformityHeadMapper, SupplierNonconformityHead> implements SupplierNonconformityHeadService {

    @Resource
    private SupplierNonconformityItemMapper itemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteMain(String id) {
        itemMapper.deleteByMainId(id);
        removeById(id);
    }
}
