// Stand-in for the host platform's dictionary RPC service: reads els_dict_item through DictService.
package com.selbelor.common.api.service.impl;

import com.selbelor.common.api.service.DictRpcService;
import com.selbelor.modules.system.service.DictService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DictRpcServiceImpl implements DictRpcService {

    @Resource
    private DictService dictService;

    @Override
    public String queryDictTextByKey(String dictCode, String key, String elsAccount) {
        return dictService.queryDictTextByKey(dictCode, key, elsAccount);
    }
}
