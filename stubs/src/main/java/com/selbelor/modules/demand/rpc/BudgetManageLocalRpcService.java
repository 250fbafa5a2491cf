// Stand-in for the host platform's budget module RPC interface.
package com.selbelor.modules.demand.rpc;

public interface BudgetManageLocalRpcService {

    /** Releases the budget amount occupied by the purchase request with this id. */
    void refundOfOccupiedAmount(String requestId);
}
