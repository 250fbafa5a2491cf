// Stand-in for the host platform's template RPC service: reads template_head and template_config_head.
package com.selbelor.modules.base.api.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.modules.base.api.dto.TemplateConfigHeadDTO;
import com.selbelor.modules.base.api.dto.TemplateHeadDTO;
import com.selbelor.modules.base.api.service.TemplateRpcService;
import com.selbelor.modules.template.entity.TemplateConfigHead;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.mapper.TemplateConfigHeadMapper;
import com.selbelor.modules.template.mapper.TemplateHeadMapper;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TemplateRpcServiceImpl implements TemplateRpcService {

    @Resource
    private TemplateHeadMapper templateHeadMapper;

    @Resource
    private TemplateConfigHeadMapper templateConfigHeadMapper;

    @Override
    public List<TemplateHeadDTO> getAllByAccountAndType(String elsAccount, String businessType) {
        LambdaQueryWrapper<TemplateHead> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TemplateHead::getElsAccount, elsAccount)
                .eq(TemplateHead::getBusinessType, businessType)
                .eq(TemplateHead::getDeleted, 0)
                .orderByAsc(TemplateHead::getTemplateNumber, TemplateHead::getTemplateVersion);
        return templateHeadMapper.selectList(wrapper).stream().map(this::toDto).collect(Collectors.toList());
    }

    @Override
    public TemplateHeadDTO getConfig(String elsAccount, String templateNumber, String templateVersion) {
        LambdaQueryWrapper<TemplateHead> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TemplateHead::getElsAccount, elsAccount)
                .eq(TemplateHead::getTemplateNumber, templateNumber)
                .eq(TemplateHead::getTemplateVersion, templateVersion == null ? null : Integer.valueOf(templateVersion))
                .eq(TemplateHead::getDeleted, 0);
        List<TemplateHead> heads = templateHeadMapper.selectList(wrapper);
        if (heads.isEmpty()) {
            return null;
        }
        TemplateHead head = heads.get(0);
        LambdaQueryWrapper<TemplateConfigHead> configWrapper = new LambdaQueryWrapper<>();
        configWrapper.eq(TemplateConfigHead::getHeadId, head.getId())
                .eq(TemplateConfigHead::getDeleted, 0)
                .orderByAsc(TemplateConfigHead::getId);
        List<TemplateConfigHeadDTO> configs = templateConfigHeadMapper.selectList(configWrapper).stream().map(config -> {
            TemplateConfigHeadDTO dto = new TemplateConfigHeadDTO();
            dto.setFieldName(config.getFieldName());
            dto.setDictCode(config.getDictCode());
            return dto;
        }).collect(Collectors.toList());
        TemplateHeadDTO dto = toDto(head);
        dto.setTemplateConfigHeadList(configs);
        return dto;
    }

    private TemplateHeadDTO toDto(TemplateHead head) {
        TemplateHeadDTO dto = new TemplateHeadDTO();
        dto.setTemplateNumber(head.getTemplateNumber());
        dto.setTemplateVersion(head.getTemplateVersion());
        return dto;
    }
}
