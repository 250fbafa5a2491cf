// Stand-in for the host platform's site-inspection report head entity.
package com.selbelor.modules.siteInspection.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_inspection_head")
public class PurchaseInspectionHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String documentsSerialNumber;

    private String documentsStatus;

    private String saleElsAccount;

    private String fbk17;

    private String fbk25;
}
