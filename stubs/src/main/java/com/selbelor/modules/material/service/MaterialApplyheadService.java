// Stand-in for the host platform's material application head service.
package com.selbelor.modules.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.material.entity.MaterialApplyhead;

public interface MaterialApplyheadService extends IService<MaterialApplyhead> {

    void delMain(String id);
}
