// Stand-in for the host platform's sync flag for sending materials to the contract system (fbk30).
package com.selbelor.modules.material.enumerate;

public enum SaveTargetDataStatusEnum {

    NO("0"),
    YES("1");

    private final String value;

    SaveTargetDataStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
