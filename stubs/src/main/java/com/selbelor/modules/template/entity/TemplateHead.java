// Stand-in for the host platform's business template head entity.
package com.selbelor.modules.template.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("template_head")
public class TemplateHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String templateNumber;

    private Integer templateVersion;

    private String templateName;

    private String businessType;
}
