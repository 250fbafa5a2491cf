// Stand-in for the host platform's enterprise service.
package com.selbelor.modules.enterprise.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;

public interface ElsEnterpriseInfoService extends IService<ElsEnterpriseInfo> {
}
