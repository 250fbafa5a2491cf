// Stand-in for the host platform's template field configuration entity (one row per head field).
package com.selbelor.modules.template.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("template_config_head")
public class TemplateConfigHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String fieldName;

    private String dictCode;
}
