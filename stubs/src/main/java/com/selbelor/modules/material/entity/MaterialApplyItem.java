// Stand-in for the host platform's material application line entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("material_apply_item")
public class MaterialApplyItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    @TableField("`add`")
    private String add;

    private String materialNumber;

    private String materialName;

    private String materialSpec;

    private String materialModel;

    private String materialOrigin;

    private String brand;

    private String baseUnit;

    private String cateCode;

    private String cateName;
}
