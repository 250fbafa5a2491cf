// Stand-in for the host platform's material master unit-conversion entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_material_unit")
public class PurchaseMaterialUnit extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String type;

    private String basicUnit;

    private BigDecimal basicAmount;

    private String changeUnit;

    private String objectUnit;

    private BigDecimal objectAmount;

    private String isDefault;
}
