// Stand-in for the host platform's contract head service.
package com.selbelor.modules.demand.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.demand.entity.ContractHead;
import com.selbelor.modules.demand.entity.ContractItem;

import java.util.List;

public interface ContractHeadService extends IService<ContractHead> {

    void saveMain(ContractHead contractHead, List<ContractItem> contractItemList);

    void updateMain(ContractHead contractHead, List<ContractItem> contractItemList);
}
