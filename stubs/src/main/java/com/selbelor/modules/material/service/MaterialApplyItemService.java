// Stand-in for the host platform's material application line service.
package com.selbelor.modules.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.material.entity.MaterialApplyItem;

import java.util.List;

public interface MaterialApplyItemService extends IService<MaterialApplyItem> {

    List<MaterialApplyItem> selectByMainIdMaterial(String mainId);

    void updateMaterialApplyItem(MaterialApplyItem materialApplyItem);
}
