/*
 * Contract for pulling an interface's data by code and for building its converted query body.
 */
package com.selbelor.interfaces.common.service;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description: 公共接口服务
 */
public interface CommonInterfaceService {

    public void pullData(String interfaceCode, JSONObject param);

    public JSONObject getQueryParam(JSONObject obj, Object custom);

}
