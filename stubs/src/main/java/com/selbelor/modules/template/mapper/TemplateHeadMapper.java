// Stand-in for the host platform's template head mapper.
package com.selbelor.modules.template.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.template.entity.TemplateHead;

public interface TemplateHeadMapper extends ElsBaseMapper<TemplateHead> {
}
