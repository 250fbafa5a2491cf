// Stand-in for the host platform's contract head service: head in contract_head, lines in contract_item.
package com.selbelor.modules.demand.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.demand.entity.ContractHead;
import com.selbelor.modules.demand.entity.ContractItem;
import com.selbelor.modules.demand.mapper.ContractHeadMapper;
import com.selbelor.modules.demand.mapper.ContractItemMapper;
import com.selbelor.modules.demand.service.ContractHeadService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ContractHeadServiceImpl extends BaseServiceImpl<ContractHeadMapper, ContractHead> implements ContractHeadService {

    @Resource
    private ContractItemMapper contractItemMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveMain(ContractHead contractHead, List<ContractItem> contractItemList) {
        this.save(contractHead);
        insertItems(contractHead, contractItemList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateMain(ContractHead contractHead, List<ContractItem> contractItemList) {
        this.updateById(contractHead);
        contractItemMapper.deleteByMainId(contractHead.getId());
        insertItems(contractHead, contractItemList);
    }

    private void insertItems(ContractHead contractHead, List<ContractItem> contractItemList) {
        if (contractItemList == null) {
            return;
        }
        for (ContractItem item : contractItemList) {
            item.setHeadId(contractHead.getId());
            item.setElsAccount(contractHead.getElsAccount());
            contractItemMapper.insert(item);
        }
    }
}
