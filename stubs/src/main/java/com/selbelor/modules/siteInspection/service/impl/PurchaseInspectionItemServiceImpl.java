// Stand-in for the host platform's site-inspection report line service.
package com.selbelor.modules.siteInspection.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionItem;
import com.selbelor.modules.siteInspection.mapper.PurchaseInspectionItemMapper;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionItemService;

import org.springframework.stereotype.Service;

@Service
public class PurchaseInspectionItemServiceImpl extends BaseServiceImpl<PurchaseInspectionItemMapper, PurchaseInspectionItem>
        implements PurchaseInspectionItemService {
}
