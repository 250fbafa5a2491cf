// Stand-in for the host platform's supplier master record (one row per buyer/supplier account pair).
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("supplier_master_data")
public class SupplierMasterData extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;

    private String supplierName;

    private String supplierStatus;

    private String supplierId;

    private String areaNo;

    private String taxpayerType;

    private String relatedParty;

    private String zsjCode;

    private String zsjReturnStatus;

    private String zsjInterfaceMsg;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    private String fbk22;

    private String fbk23;

    private String fbk24;

    private String fbk25;
}
