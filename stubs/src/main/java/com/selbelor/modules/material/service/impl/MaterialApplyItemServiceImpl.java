// Stand-in for the host platform's material application line service.
package com.selbelor.modules.material.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.material.entity.MaterialApplyItem;
import com.selbelor.modules.material.mapper.MaterialApplyItemMapper;
import com.selbelor.modules.material.service.MaterialApplyItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MaterialApplyItemServiceImpl extends BaseServiceImpl<MaterialApplyItemMapper, MaterialApplyItem>
        implements MaterialApplyItemService {

    @Override
    public List<MaterialApplyItem> selectByMainIdMaterial(String mainId) {
        return baseMapper.selectByMainId(mainId);
    }

    /**
     * Writes a line as returned by the OA flow (no id) onto the stored line of the same
     * application (headId) with the same material name; only non-null values are written.
     */
    @Override
    public void updateMaterialApplyItem(MaterialApplyItem materialApplyItem) {
        this.update(materialApplyItem, Wrappers.<MaterialApplyItem>lambdaQuery()
                .eq(MaterialApplyItem::getHeadId, materialApplyItem.getHeadId())
                .eq(MaterialApplyItem::getMaterialName, materialApplyItem.getMaterialName()));
    }
}
