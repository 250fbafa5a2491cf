// Stand-in for the host platform's material master head entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_material_head")
public class PurchaseMaterialHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String materialNumber;

    private String materialName;

    private String materialDesc;

    private String materialSpec;

    private String materialModel;

    private String materialType;

    private String materialTypeName;

    private String brand;

    private String cateCode;

    private String cateName;

    private String baseUnit;

    private String purchaseUnit;

    private String repertoryUnit;

    private String sourceId;

    private String applyDept;

    private String flowId;

    private String freeze;

    private String blocDel;

    private String templateNumber;

    private String templateName;

    private Integer templateVersion;

    private String templateAccount;

    private String fbk1;

    private String fbk4;

    private String fbk5;

    private String fbk17;

    private String fbk18;

    private String fbk19;

    private String fbk25;

    private String fbk26;

    private String fbk27;

    private String fbk28;

    private String fbk29;

    private String fbk30;
}
