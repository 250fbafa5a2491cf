// Stand-in for the host platform's supplier information change head service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierInfoChangeHead;
import com.selbelor.modules.supplier.mapper.SupplierInfoChangeHeadMapper;
import com.selbelor.modules.supplier.mapper.SupplierInfoChangeItemMapper;
import com.selbelor.modules.supplier.service.SupplierInfoChangeHeadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SupplierInfoChangeHeadServiceImpl extends BaseServiceImpl<SupplierInfoChangeHeadMapper, SupplierInfoChangeHead> implements SupplierInfoChangeHeadService {

    @Resource
    private SupplierInfoChangeItemMapper itemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        itemMapper.deleteByMainId(id);
        removeById(id);
    }
}
