// Stand-in for the host platform's dangerous-goods flag of a purchase request.
package com.selbelor.modules.demand.enumerate;

public enum IsDangerEnum {

    NO("0");

    private final String value;

    IsDangerEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
