// Stand-in for the host platform's sub-account service implementation.
package com.selbelor.modules.system.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.mapper.ElsSubAccountMapper;
import com.selbelor.modules.system.service.ElsSubAccountService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ElsSubAccountServiceImpl extends BaseServiceImpl<ElsSubAccountMapper, ElsSubAccount> implements ElsSubAccountService {

    @Override
    public ElsSubAccount getByAccount(String elsAccount, String subAccount) {
        LambdaQueryWrapper<ElsSubAccount> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ElsSubAccount::getElsAccount, elsAccount)
                .eq(ElsSubAccount::getSubAccount, subAccount)
                .orderByAsc(ElsSubAccount::getId);
        List<ElsSubAccount> list = list(wrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void add(JSONObject account) {
        ElsSubAccount subAccount = account.toJavaObject(ElsSubAccount.class);
        subAccount.setId(null);
        if (subAccount.getDeleted() == null) {
            subAccount.setDeleted(0);
        }
        save(subAccount);
    }

    @Override
    public void deleteUser(String id) {
        removeById(id);
    }
}
