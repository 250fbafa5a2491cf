// Stand-in for the host platform's supplier access (grading) document line.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_access_item")
public class SupplierAccessItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String toElsAccount;

    private String fbk10;
}
