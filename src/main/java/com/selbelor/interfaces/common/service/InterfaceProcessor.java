/*
 * Contract for turning raw interface data, with its paging record, into a JSON object.
 */
package com.selbelor.interfaces.common.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;

public interface InterfaceProcessor {

    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam);
}
