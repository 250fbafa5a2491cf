// Stand-in for the host platform's enterprise mapper.
package com.selbelor.modules.enterprise.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;

public interface ElsEnterpriseInfoMapper extends ElsBaseMapper<ElsEnterpriseInfo> {
}
