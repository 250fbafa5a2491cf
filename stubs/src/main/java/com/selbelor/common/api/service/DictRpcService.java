// Stand-in for the host platform's dictionary RPC service.
package com.selbelor.common.api.service;

public interface DictRpcService {

    /** The text of item value key in dictionary dictCode of account elsAccount, or null. */
    String queryDictTextByKey(String dictCode, String key, String elsAccount);
}
