// Stand-in for the host platform's supplier nonconformity document head.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_nonconformity_head")
public class SupplierNonconformityHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String applicantNo;

    private String applicant;

    private String applicantStatus;

    private String companyCode;

    private String flowId;

    private String fbk11;
}
