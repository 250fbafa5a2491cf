/*
 * Holds one enterprise contact's name, mobile and email, as listed in ContractSupplierDataVO's
 * enterprisePersonList.
 */
package com.selbelor.interfaces.custom.supplier.vo;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all three fields.
 */
@Data
public class EnterprisePersonInfo {

    private String enterprisePerson;

    private String enterpriseMobile;

    private String enterpriseMail;
}
