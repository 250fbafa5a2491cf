// Stand-in for the host platform's supplier disqualification record.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_disqualification")
public class SupplierDisqualification extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;

    private String supplierName;

    private String supplierLegal;

    private String creditCode;

    private String supplierClassify;

    private String nonconformityReason;

    private String limitRange;

    private String limitPeriod;

    private String starTime;

    private String endTime;

    private String remark;

    private String applicantNo;

    private String templateNumber;

    private String templateName;

    private String templateVersion;

    private String templateAccount;

    private String fbk1;

    private String fbk2;
}
