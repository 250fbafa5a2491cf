// Stand-in for the host platform's site-inspection report line entity.
package com.selbelor.modules.siteInspection.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_inspection_item")
public class PurchaseInspectionItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk5;
}
