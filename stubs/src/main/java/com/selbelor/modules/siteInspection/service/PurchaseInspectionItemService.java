// Stand-in for the host platform's site-inspection report line service.
package com.selbelor.modules.siteInspection.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionItem;

public interface PurchaseInspectionItemService extends IService<PurchaseInspectionItem> {
}
