// Stand-in for the host platform's account RPC service (only injected by the module).
package com.selbelor.rpc.service;

public interface InvokeAccountRpcService {
}
