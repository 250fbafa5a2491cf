// Stand-in for the host platform's supplier delivery (hand-over) form head.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_delivery_form_head")
public class SupplierDeliveryFormHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String deliveryStatus;

    private String fbk11;
}
