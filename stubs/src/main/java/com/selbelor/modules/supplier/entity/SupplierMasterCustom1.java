// Stand-in for the host platform's first custom child table of the supplier master record.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_master_custom1")
public class SupplierMasterCustom1 extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String toElsAccount;

    private String itemNumber;

    private String isPass;
}
