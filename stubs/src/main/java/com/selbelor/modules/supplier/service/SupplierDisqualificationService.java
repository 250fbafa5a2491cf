// Stand-in for the host platform's supplier disqualification service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SupplierDisqualification;

public interface SupplierDisqualificationService extends IService<SupplierDisqualification> {
}
