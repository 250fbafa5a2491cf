// Stand-in for the host platform's template field configuration mapper.
package com.selbelor.modules.template.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.template.entity.TemplateConfigHead;

public interface TemplateConfigHeadMapper extends ElsBaseMapper<TemplateConfigHead> {
}
