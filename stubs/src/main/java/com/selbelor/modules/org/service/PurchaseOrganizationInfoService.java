// Stand-in for the host platform's purchase organization service.
package com.selbelor.modules.org.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;

public interface PurchaseOrganizationInfoService extends IService<PurchaseOrganizationInfo> {

    void savePurchaseOrganizationInfo(PurchaseOrganizationInfo info);

    void updatePurchaseOrganizationInfo(PurchaseOrganizationInfo info);

    void delPurchaseOrganizationInfo(String id);
}
