// Stand-in for the host platform's template RPC service.
package com.selbelor.modules.base.api.service;

import com.selbelor.modules.base.api.dto.TemplateHeadDTO;

import java.util.List;

public interface TemplateRpcService {

    List<TemplateHeadDTO> getAllByAccountAndType(String elsAccount, String businessType);

    TemplateHeadDTO getConfig(String elsAccount, String templateNumber, String templateVersion);
}
