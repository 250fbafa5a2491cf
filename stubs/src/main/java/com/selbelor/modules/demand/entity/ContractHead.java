// Stand-in for the host platform's contract head entity.
package com.selbelor.modules.demand.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("contract_head")
public class ContractHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String contractStatus;

    private String fbk1;

    private String fbk3;

    private String fbk4;

    private String supplierCode;

    private String supplierName;
}
