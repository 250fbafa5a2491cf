// Stand-in for the host platform's contract head mapper.
package com.selbelor.modules.demand.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.demand.entity.ContractHead;

public interface ContractHeadMapper extends ElsBaseMapper<ContractHead> {
}
