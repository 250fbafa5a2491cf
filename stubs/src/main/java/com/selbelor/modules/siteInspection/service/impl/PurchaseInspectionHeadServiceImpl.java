// Stand-in for the host platform's site-inspection report head service: head in purchase_inspection_head, lines in purchase_inspection_item.
package com.selbelor.modules.siteInspection.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.siteInspection.entity.PurchaseInspectionHead;
import com.selbelor.modules.siteInspection.mapper.PurchaseInspectionHeadMapper;
import com.selbelor.modules.siteInspection.mapper.PurchaseInspectionItemMapper;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionHeadService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchaseInspectionHeadServiceImpl extends BaseServiceImpl<PurchaseInspectionHeadMapper, PurchaseInspectionHead>
        implements PurchaseInspectionHeadService {

    @Resource
    private PurchaseInspectionItemMapper purchaseInspectionItemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delMain(String id) {
        purchaseInspectionItemMapper.deleteByMainId(id);
        this.removeById(id);
    }
}
