// Stand-in for the host platform's material-module template lookup: the same template tables as TemplateRpcService.
package com.selbelor.modules.material.rpc.service.impl;

import com.selbelor.modules.base.api.dto.TemplateHeadDTO;
import com.selbelor.modules.base.api.service.TemplateRpcService;
import com.selbelor.modules.material.rpc.service.TemplateLocalRpcService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TemplateLocalRpcServiceImpl implements TemplateLocalRpcService {

    @Resource
    private TemplateRpcService templateRpcService;

    @Override
    public List<TemplateHeadDTO> getAllByAccountAndType(String elsAccount, String businessType) {
        return templateRpcService.getAllByAccountAndType(elsAccount, businessType);
    }

    @Override
    public TemplateHeadDTO getConfig(String elsAccount, String templateNumber, String templateVersion) {
        return templateRpcService.getConfig(elsAccount, templateNumber, templateVersion);
    }
}
