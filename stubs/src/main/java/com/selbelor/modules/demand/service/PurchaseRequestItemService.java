// Stand-in for the host platform's purchase request line service.
package com.selbelor.modules.demand.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;

import java.util.List;

public interface PurchaseRequestItemService extends IService<PurchaseRequestItem> {

    List<PurchaseRequestItem> selectByMainId(String mainId);
}
