// Stand-in for the host platform's purchase request head service.
package com.selbelor.modules.demand.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;

import java.util.List;

public interface PurchaseRequestHeadService extends IService<PurchaseRequestHead> {

    void updateMain(PurchaseRequestHead purchaseRequestHead, List<PurchaseRequestItem> purchaseRequestItemList,
                    List<PurchaseAttachmentDTO> purchaseAttachmentList);

    void delMain(String id);

    void toDemandPool(String id);
}
