// Stand-in for the host platform's material application head service: head in material_applyhead, lines in material_apply_item.
package com.selbelor.modules.material.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.material.entity.MaterialApplyhead;
import com.selbelor.modules.material.mapper.MaterialApplyItemMapper;
import com.selbelor.modules.material.mapper.MaterialApplyheadMapper;
import com.selbelor.modules.material.service.MaterialApplyheadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MaterialApplyheadServiceImpl extends BaseServiceImpl<MaterialApplyheadMapper, MaterialApplyhead>
        implements MaterialApplyheadService {

    @Resource
    private MaterialApplyItemMapper materialApplyItemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        materialApplyItemMapper.deleteByMainId(id);
        this.removeById(id);
    }
}
