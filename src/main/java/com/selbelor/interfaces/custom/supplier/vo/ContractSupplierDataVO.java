package com.selbelor.interfaces.custom.supplier.vo;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, paging values and
 * contact list included. syncDays is a primitive int, so an unset value reads as 0, while every
 * other field reads as null.
 */
@Data
public class ContractSupplierDataVO {

    private String elsAccount;

    //公司名称
    private String supplierName;

    //同步天数
    private int syncDays;

    //介绍公司
    private String introduceTheCompany;

    //审核
    private String auditStatus;

    //删除
    private String deleteStatus;

    //冻结
    private String frozenStatus;

    // 合作方式
    private String firstType;

    // 供应商组织
    private String organization;

    // 采购组织
    private String type1;

    // 品类
    private String type2;

    // 产品
    private String type3;

    // 原材料
    private String type4;

    // 企业信用类
    private String socialCreditCode;

    //核定注册地
    private String companyAddress;

    // 企业法人
    private String enterpriseLegalPerson;

    // 企业联系人 enterprisePerson,联系电话 enterpriseMobile,邮箱 enterpriseMail
    private List<EnterprisePersonInfo> enterprisePersonList;

    // 起始数
    private String fromIndex;

    //页面大小
    private String pageSize;

    // 邮箱
    private String fbk3;

    // 关联方
    private String relatedParty;

    // 企业性质
    private String enterpriseForm;

    // 法定代表人 legalPersonName
    private String legalPersonName;

}
