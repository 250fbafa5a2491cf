// Stand-in for the host platform's material-module template lookup.
package com.selbelor.modules.material.rpc.service;

import com.selbelor.modules.base.api.dto.TemplateHeadDTO;

import java.util.List;

public interface TemplateLocalRpcService {

    List<TemplateHeadDTO> getAllByAccountAndType(String elsAccount, String businessType);

    TemplateHeadDTO getConfig(String elsAccount, String templateNumber, String templateVersion);
}
