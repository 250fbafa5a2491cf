// Stand-in for the host platform's contract line entity.
package com.selbelor.modules.demand.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("contract_item")
public class ContractItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String materialNumber;

    private String materialDesc;

    private String materialModel;

    private String materialSpec;

    private String materialType;

    private String materialTypeName;

    private String brand;

    private String cateCode;

    private String cateName;

    private String currency;

    private String repertoryUnit;

    private String taxRate;
}
