// Stand-in for the host platform's contract status.
package com.selbelor.modules.demand.enumerate;

public enum ContractStatusEnum {

    INEFFECTIVE("0");

    private final String value;

    ContractStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
