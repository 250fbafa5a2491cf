/*
 * Spring service for ElsInterfaceConvertDict records that hands add, edit, delete and batch delete
 * to the mapper inherited from BaseServiceImpl. Only edit checks its outcome: an update that
 * touches no row fails an Assert with a translated message.
 */
package com.selbelor.interfaces.common.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertDict;
import com.selbelor.interfaces.common.mapper.ElsInterfaceConvertDictMapper;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertDictService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description: ElsInterfaceConvertDict 资源服务接口实现
 */
@Service
public class ElsInterfaceConvertDictServiceImpl extends BaseServiceImpl<ElsInterfaceConvertDictMapper, ElsInterfaceConvertDict> implements ElsInterfaceConvertDictService {


    @Override
    public void add(ElsInterfaceConvertDict elsInterfaceConvertDict) {
        baseMapper.insert(elsInterfaceConvertDict);
    }

    @Override
    public void edit(ElsInterfaceConvertDict elsInterfaceConvertDict) {
        // 未更新到记录时视为数据已失效
        int count = baseMapper.updateById(elsInterfaceConvertDict);
        // updateById returns the number of rows changed, so 0 makes Assert.isTrue throw
        // IllegalArgumentException carrying the text from I18nUtil.translate, and the caller sees
        // the edit as rejected.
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

}
