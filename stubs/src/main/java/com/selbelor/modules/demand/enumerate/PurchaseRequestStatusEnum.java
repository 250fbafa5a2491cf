// Stand-in for the host platform's purchase request status.
package com.selbelor.modules.demand.enumerate;

public enum PurchaseRequestStatusEnum {

    CHECK("1"),
    CHECK_PASS("2"),
    CHECK_FAIL("3"),
    DEMAND_POOL("4");

    private final String value;

    PurchaseRequestStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
