// Stand-in for the host platform's supplier information change document head.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_info_change_head")
public class SupplierInfoChangeHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String changeNumber;

    private String supplierId;

    private String toElsAccount;

    private String status;

    private String fbk23;
}
