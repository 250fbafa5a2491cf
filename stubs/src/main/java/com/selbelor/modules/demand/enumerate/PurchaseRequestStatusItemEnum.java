// Stand-in for the host platform's purchase request line status.
package com.selbelor.modules.demand.enumerate;

public enum PurchaseRequestStatusItemEnum {

    INQUIRY_COMPLETED("2"),
    WAIT_ORDER("3");

    private final String value;

    PurchaseRequestStatusItemEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
