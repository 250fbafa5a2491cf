// Stand-in for the host platform's supplier access (grading) document head.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_access_head")
public class SupplierAccessHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String accessNumber;

    private String flowId;

    private String fbk5;

    private String fbk6;

    private String fbk11;
}
