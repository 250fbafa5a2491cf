// Stand-in for the host platform's sub-account service.
package com.selbelor.modules.system.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.system.entity.ElsSubAccount;

public interface ElsSubAccountService extends IService<ElsSubAccount> {

    /** The sub-account subAccount of account elsAccount, or null. */
    ElsSubAccount getByAccount(String elsAccount, String subAccount);

    /** Creates the sub-account described by the JSON (ElsSubAccount properties). */
    void add(JSONObject account);

    /** Deletes the sub-account with that id. */
    void deleteUser(String id);
}
