// Stand-in for the host platform's template head service.
package com.selbelor.modules.template.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.template.entity.TemplateHead;

public interface TemplateHeadService extends IService<TemplateHead> {

    /** The current tenant's default template for the business type (its first one), or null. */
    TemplateHead getDefaultOneTemplateByType(String businessType);
}
