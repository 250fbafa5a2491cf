// Stand-in for the host platform's budget module: there is no budget module here, so the refund is only logged.
package com.selbelor.modules.demand.rpc.impl;

import com.selbelor.modules.demand.rpc.BudgetManageLocalRpcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BudgetManageLocalRpcServiceImpl implements BudgetManageLocalRpcService {

    private static final Logger log = LoggerFactory.getLogger(BudgetManageLocalRpcServiceImpl.class);

    @Override
    public void refundOfOccupiedAmount(String requestId) {
        log.info("refundOfOccupiedAmount: no budget module, nothing to release for purchase request {}", requestId);
    }
}
