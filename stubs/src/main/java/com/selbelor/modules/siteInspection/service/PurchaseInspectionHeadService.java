// Stand-in for the host platform's site-inspection report head service.
package com.selbelor.modules.siteInspection.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionHead;

public interface PurchaseInspectionHeadService extends IService<PurchaseInspectionHead> {

    void delMain(String id);
}
