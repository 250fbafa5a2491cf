// Stand-in for the host platform's sale-side (supplier's) copy of a certification record.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sale_certificated_info")
public class SaleCertificatedInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;

    private String relationId;

    private String purchaseName;

    private String supplierName;

    private String certificationType;

    private String certificationOrg;

    private String certificationNo;

    private Date certificationDate;

    private Date effectiveDate;

    private Date expiryDate;

    private String remark;

    private String createAccount;

    private String sendStatus;

    private String fail;

    private String templateNumber;

    private String templateName;

    private String templateVersion;
}
