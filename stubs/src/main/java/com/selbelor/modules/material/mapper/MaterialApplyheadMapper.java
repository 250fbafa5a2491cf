// Stand-in for the host platform's material application head mapper.
package com.selbelor.modules.material.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.MaterialApplyhead;

public interface MaterialApplyheadMapper extends ElsBaseMapper<MaterialApplyhead> {
}
