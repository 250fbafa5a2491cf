// Stand-in for the host platform's supplier access document head service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.supplier.entity.SupplierAccessHead;
import com.selbelor.modules.supplier.mapper.SupplierAccessHeadMapper;
import com.selbelor.modules.supplier.mapper.SupplierAccessItemMapper;
import com.selbelor.modules.supplier.service.SupplierAccessHeadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SupplierAccessHeadServiceImpl extends BaseServiceImpl<SupplierAccessHeadMapper, SupplierAccessHead> implements SupplierAccessHeadService {

    @Resource
    private SupplierAccessItemMapper itemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        itemMapper.deleteByMainId(id);
        removeById(id);
    }
}
