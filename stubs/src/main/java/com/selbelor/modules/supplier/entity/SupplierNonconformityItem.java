// Stand-in for the host platform's supplier nonconformity document line.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_nonconformity_item")
public class SupplierNonconformityItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String toElsAccount;

    private String supplierName;

    private String supplierClassify;

    private String nonconformityReason;

    private String limitRange;

    private String limitPeriod;

    private String remark;

    private String fbk1;

    private String fbk4;
}
