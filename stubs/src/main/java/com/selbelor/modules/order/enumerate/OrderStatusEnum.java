// Stand-in for the host platform's purchase order status.
package com.selbelor.modules.order.enumerate;

public enum OrderStatusEnum {

    PUBLISHED("1"),
    APPROVED("2");

    private final String value;

    OrderStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
