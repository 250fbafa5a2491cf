// Stand-in for the host platform's material category code service.
package com.selbelor.modules.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.material.entity.PurchaseMaterialCode;

public interface PurchaseMaterialCodeService extends IService<PurchaseMaterialCode> {
}
