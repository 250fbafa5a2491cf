/*
 * Spring service for ElsInterfaceParam records that hands add, edit, delete and batch delete to
 * the inherited mapper. It adds a lookup of one parameter record by account and interface code. As
 * in the other services, edit treats an update of zero rows as an error.
 */
package com.selbelor.interfaces.common.service.impl;

import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.mapper.ElsInterfaceParamMapper;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description: ElsInterfaceParam 资源服务接口实现
 */
@Service
public class ElsInterfaceParamServiceImpl extends BaseServiceImpl<ElsInterfaceParamMapper, ElsInterfaceParam> implements ElsInterfaceParamService {


    @Override
    public void add(ElsInterfaceParam elsInterfaceParam) {
        baseMapper.insert(elsInterfaceParam);
    }

    @Override
    public void edit(ElsInterfaceParam elsInterfaceParam) {
        // 未更新到记录时视为数据已失效
        int count = baseMapper.updateById(elsInterfaceParam);
        // A result of 0 rows means nothing was written, and the Assert turns that into an
        // IllegalArgumentException with the translated text.
        Assert.isTrue( count != 0 , I18nUtil.translate("i18n_alert_APWFIKXWVVVXVSDJHrW_2fe92d52", "当前数据已失效，请重新刷新后提交更改！"));
    }

    @Override
    public void delete(String id) {
        baseMapper.deleteById(id);
    }

    @Override
    public void deleteBatch(List<String> idList) {
        baseMapper.deleteBatchIds(idList);
    }

    @Override
    public ElsInterfaceParam getInterfaceParam(String elsAccount, String interfaceCode) {
        // The two eq conditions are combined with AND, and one() returns null when nothing
        // matches. In MyBatis-Plus it fails when several rows share the same account and interface
        // code.
        return lambdaQuery().eq(BaseEntity::getElsAccount,elsAccount).eq(ElsInterfaceParam::getInterfaceCode,interfaceCode).one();
    }

}
