// Stand-in for the host platform's purchase request type (purchase method).
package com.selbelor.modules.demand.enumerate;

public enum PurchaseRequestTypeEnum {

    PROTOCOL("01"),
    DIRECT("02"),
    OFFLINE_ENQUIRY("03"),
    ONLINE_ENQUIRY("04"),
    EMERGENCY("05"),
    OTHER("06");

    private final String value;

    PurchaseRequestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
