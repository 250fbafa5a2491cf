/*
 * Holds one supplier's single-value attributes, status codes, extension type levels and enterprise
 * contact fields, plus a sync day range and paging values. Lombok @Data generates getters,
 * setters, equals, hashCode and toString for every field, so the class has no logic of its own.
 * Status codes and paging values are kept as strings, and syncDays is 0 until set.
 */
package com.selbelor.interfaces.custom.supplier.vo;

import lombok.Data;

/**
 * 供应商单值属性VO
 */
@Data
public class SupplierDataVO {

    /**供应商单位编码*/
    private String elsAccount;

    /**供应商名称*/
    private String supplierName;

    /**联系人*/
    private String Contactor;

    /**联系人电话*/
    private String TEL;


    /**公司地址*/
    private String companyAddress;

    /**公司资质*/
    private String companyQualification;

    /**银行账号*/
    private String bankAccount;

    /**银行户名*/
    private String accountName;

    /**开户行名称*/
    private String openingBank;


    /**同步日期范围*/
    private int syncDays;

    /**公司简介*/
    private String introduceTheCompany;

    /**是否审核（0：未审核，1：已审核，-1：审核不通过;2未提交）*/
    private String auditStatus;

    /**是否删除（0：未删除，1：已删除，-1：作废）*/
    private String deleteStatus;

    /**是否冻结（0：未冻结，1：已冻结）*/
    private String frozenStatus;

    // 扩展字段
    /**供应商类型*/
    private String firstType;

    /**采购组织*/
    private String organization;

    /**第一下钻*/
    private String type1;

    /**第二下钻*/
    private String type2;

    /**第三下钻*/
    private String type3;

    /**第四下钻*/
    private String type4;

    /**
     * Stored as given with no format check; like the other String fields, this and the enterprise
     * fields below stay null until set.
     */
    private String socialCreditCode;

    private String enterpriseLegalPerson;

    private String enterprisePerson;

    private String enterpriseMobile;

    private String enterpriseMail;

    /**请求开始索引*/
    private String fromIndex;

    /**每页数据条数*/
    private String pageSize;

}
