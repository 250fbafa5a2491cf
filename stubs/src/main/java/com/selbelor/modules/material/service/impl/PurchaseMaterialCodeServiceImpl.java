// Stand-in for the host platform's material category code service.
package com.selbelor.modules.material.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.material.entity.PurchaseMaterialCode;
import com.selbelor.modules.material.mapper.PurchaseMaterialCodeMapper;
import com.selbelor.modules.material.service.PurchaseMaterialCodeService;

import org.springframework.stereotype.Service;

@Service
public class PurchaseMaterialCodeServiceImpl extends BaseServiceImpl<PurchaseMaterialCodeMapper, PurchaseMaterialCode>
        implements PurchaseMaterialCodeService {
}
