// Stand-in for the host platform's dictionary service.
package com.selbelor.modules.system.service;

public interface DictService {

    /** The text of item value key in dictionary dictCode of account elsAccount, or null. */
    String queryDictTextByKey(String dictCode, String key, String elsAccount);
}
