// Stand-in for the host platform's purchase request line service.
package com.selbelor.modules.demand.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;
import com.selbelor.modules.demand.mapper.PurchaseRequestItemMapper;
import com.selbelor.modules.demand.service.PurchaseRequestItemService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PurchaseRequestItemServiceImpl extends BaseServiceImpl<PurchaseRequestItemMapper, PurchaseRequestItem>
        implements PurchaseRequestItemService {

    @Override
    public List<PurchaseRequestItem> selectByMainId(String mainId) {
        return baseMapper.selectByMainId(mainId);
    }
}
