// Stand-in for the host platform's restriction period of a supplier nonconformity.
package com.selbelor.modules.supplier.enumerate;

public enum NonconformityLimitPeriodEnum {

    // three years from the start date (the disqualification end date is set for "0")
    THREE_YEAR("0"),
    // permanent
    FOREVER("1");

    private final String value;

    NonconformityLimitPeriodEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
