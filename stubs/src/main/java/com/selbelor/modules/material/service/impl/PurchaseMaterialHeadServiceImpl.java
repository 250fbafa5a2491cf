// Stand-in for the host platform's material master head service: head in purchase_material_head, lines in purchase_material_item, units in purchase_material_unit.
package com.selbelor.modules.material.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.entity.PurchaseMaterialItem;
import com.selbelor.modules.material.entity.PurchaseMaterialUnit;
import com.selbelor.modules.material.mapper.PurchaseMaterialHeadMapper;
import com.selbelor.modules.material.mapper.PurchaseMaterialItemMapper;
import com.selbelor.modules.material.mapper.PurchaseMaterialUnitMapper;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchaseMaterialHeadServiceImpl extends BaseServiceImpl<PurchaseMaterialHeadMapper, PurchaseMaterialHead>
        implements PurchaseMaterialHeadService {

    @Resource
    private PurchaseMaterialItemMapper purchaseMaterialItemMapper;

    @Resource
    private PurchaseMaterialUnitMapper purchaseMaterialUnitMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveMain(PurchaseMaterialHead purchaseMaterialHead, List<PurchaseMaterialItem> purchaseMaterialItemList,
                         List<PurchaseMaterialUnit> purchaseMaterialUnitList) {
        this.save(purchaseMaterialHead);
        insertChildren(purchaseMaterialHead, purchaseMaterialItemList, purchaseMaterialUnitList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateMain(PurchaseMaterialHead purchaseMaterialHead, List<PurchaseMaterialItem> purchaseMaterialItemList,
                           List<PurchaseMaterialUnit> purchaseMaterialUnitList) {
        this.updateById(purchaseMaterialHead);
        purchaseMaterialItemMapper.deleteByMainId(purchaseMaterialHead.getId());
        purchaseMaterialUnitMapper.deleteByMainId(purchaseMaterialHead.getId());
        insertChildren(purchaseMaterialHead, purchaseMaterialItemList, purchaseMaterialUnitList);
    }

    private void insertChildren(PurchaseMaterialHead head, List<PurchaseMaterialItem> itemList,
                                List<PurchaseMaterialUnit> unitList) {
        if (itemList != null) {
            for (PurchaseMaterialItem item : itemList) {
                item.setHeadId(head.getId());
                item.setElsAccount(head.getElsAccount());
                purchaseMaterialItemMapper.insert(item);
            }
        }
        if (unitList != null) {
            for (PurchaseMaterialUnit unit : unitList) {
                unit.setHeadId(head.getId());
                unit.setElsAccount(head.getElsAccount());
                purchaseMaterialUnitMapper.insert(unit);
            }
        }
    }

    @Override
    public int countPurchaseMaterialHead(String elsAccount, String cateCode) {
        return Math.toIntExact(this.lambdaQuery()
                .eq(PurchaseMaterialHead::getElsAccount, elsAccount)
                .eq(PurchaseMaterialHead::getCateCode, cateCode)
                .count());
    }

    @Override
    public List<PurchaseMaterialHead> getMaterialNumber(List<String> cateCodeList) {
        if (cateCodeList == null || cateCodeList.isEmpty()) {
            return new ArrayList<>();
        }
        return baseMapper.selectMaxSequenceByCateCodes(TenantContext.getTenant(), cateCodeList);
    }
}
