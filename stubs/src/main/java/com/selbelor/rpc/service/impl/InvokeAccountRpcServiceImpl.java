// Stand-in for the host platform's account RPC service implementation.
package com.selbelor.rpc.service.impl;

import com.selbelor.rpc.service.InvokeAccountRpcService;

import org.springframework.stereotype.Service;

@Service
public class InvokeAccountRpcServiceImpl implements InvokeAccountRpcService {
}
