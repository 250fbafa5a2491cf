/*
 * Accepts a material audit result callback and returns a new empty JSONObject, reading neither
 * data nor interfaceParam and changing no stored data.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.InterfaceProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MaterialAuditResultProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(MaterialAuditResultProcessor.class);

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        return new JSONObject();
    }
}
