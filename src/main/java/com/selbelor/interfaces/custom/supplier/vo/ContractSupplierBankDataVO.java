/*
 * Lombok data holder for supplier bank data exchanged with the contract system; the same type
 * carries query conditions and returned rows, so which fields are filled depends on the direction.
 */
package com.selbelor.interfaces.custom.supplier.vo;

import lombok.Data;

/**
 * 合同系统供应商银行信息
 */
@Data
public class ContractSupplierBankDataVO {

    /** 查询条件：采购方账号；结果：供应商账号 */
    private String elsAccount;

    /** 供应商名称 */
    private String supplierName;

    /** 银行账号 */
    private String bankAccount;

    /** 银行户名 */
    private String bankAccountName;

    /** 开户行名称 */
    private String bankBranchName;

    /** 查询条件：最近同步天数 */
    private int syncDays;

    private String fromIndex;

    private String pageSize;

    /** 是否对公 */
    private String isPublic;
}
