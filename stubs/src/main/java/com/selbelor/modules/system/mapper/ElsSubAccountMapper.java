// Stand-in for the host platform's sub-account mapper.
package com.selbelor.modules.system.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.system.entity.ElsSubAccount;

public interface ElsSubAccountMapper extends ElsBaseMapper<ElsSubAccount> {
}
