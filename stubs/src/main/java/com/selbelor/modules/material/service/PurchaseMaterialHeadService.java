// Stand-in for the host platform's material master head service.
package com.selbelor.modules.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.entity.PurchaseMaterialItem;
import com.selbelor.modules.material.entity.PurchaseMaterialUnit;

import java.util.List;

public interface PurchaseMaterialHeadService extends IService<PurchaseMaterialHead> {

    void saveMain(PurchaseMaterialHead purchaseMaterialHead, List<PurchaseMaterialItem> purchaseMaterialItemList,
                  List<PurchaseMaterialUnit> purchaseMaterialUnitList);

    void updateMain(PurchaseMaterialHead purchaseMaterialHead, List<PurchaseMaterialItem> purchaseMaterialItemList,
                    List<PurchaseMaterialUnit> purchaseMaterialUnitList);

    /** Number of materials of this account in this category. */
    int countPurchaseMaterialHead(String elsAccount, String cateCode);

    /** One row per category code, with the highest sequence number in use in fbk30. */
    List<PurchaseMaterialHead> getMaterialNumber(List<String> cateCodeList);
}
