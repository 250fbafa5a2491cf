// Stand-in for the host platform's material category code entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_material_code")
public class PurchaseMaterialCode extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String cateCode;

    private String cateName;

    private String fbk8;

    private String fbk9;

    private String fbk10;
}
