// Stand-in for the host platform's template head service implementation.
package com.selbelor.modules.template.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.mapper.TemplateHeadMapper;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TemplateHeadServiceImpl extends BaseServiceImpl<TemplateHeadMapper, TemplateHead> implements TemplateHeadService {

    @Override
    public TemplateHead getDefaultOneTemplateByType(String businessType) {
        LambdaQueryWrapper<TemplateHead> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TemplateHead::getElsAccount, TenantContext.getTenant())
                .eq(TemplateHead::getBusinessType, businessType)
                .eq(TemplateHead::getDeleted, 0)
                .orderByAsc(TemplateHead::getCreateTime, TemplateHead::getId);
        List<TemplateHead> list = list(wrapper);
        return list.isEmpty() ? null : list.get(0);
    }
}
