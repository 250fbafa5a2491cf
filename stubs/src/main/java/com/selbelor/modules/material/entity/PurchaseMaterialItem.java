// Stand-in for the host platform's material master line entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_material_item")
public class PurchaseMaterialItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;
}
