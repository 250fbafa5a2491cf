// Stand-in for the host platform's purchase order head entity.
package com.selbelor.modules.order.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_order_head")
public class PurchaseOrderHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String orderStatus;

    private String auditStatus;

    private String supplierName;

    private String relationId;

    private String fbk10;
}
