// Stand-in for the host platform's supplier bank account row under a supplier master record.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_bank_info")
public class SupplierBankInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String toElsAccount;

    private String itemNumber;

    private String bankAccount;

    private String bankAccountName;

    private String bankBranchName;
}
