// Stand-in for the host platform's simple open-API handler.
package com.selbelor.modules.base.api.service;

import com.alibaba.fastjson.JSONObject;

public interface SimpleOpenApiRpcService {

    JSONObject invoke(JSONObject param);
}
