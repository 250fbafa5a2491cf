// Stand-in for the host platform's dictionary service implementation: reads els_dict_item.
package com.selbelor.modules.system.service.impl;

import com.selbelor.modules.system.mapper.ElsDictItemMapper;
import com.selbelor.modules.system.service.DictService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl implements DictService {

    @Resource
    private ElsDictItemMapper elsDictItemMapper;

    @Override
    public String queryDictTextByKey(String dictCode, String key, String elsAccount) {
        if (dictCode == null || key == null) {
            return null;
        }
        return elsDictItemMapper.selectText(dictCode, key, elsAccount);
    }
}
