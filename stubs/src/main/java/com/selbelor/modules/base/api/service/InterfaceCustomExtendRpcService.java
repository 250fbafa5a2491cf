// Stand-in for the host platform's extension point around an outgoing interface call.
package com.selbelor.modules.base.api.service;

import com.alibaba.fastjson.JSONObject;

public interface InterfaceCustomExtendRpcService {

    JSONObject before(JSONObject obj, Object custom);

    JSONObject after(JSONObject reply, Object custom);
}
