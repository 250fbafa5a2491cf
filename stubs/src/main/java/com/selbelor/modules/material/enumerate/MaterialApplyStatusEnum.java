// Stand-in for the host platform's material application status.
package com.selbelor.modules.material.enumerate;

public enum MaterialApplyStatusEnum {

    AUDIT_DOING("1"),
    AUDIT_FINISH("2"),
    AUDIT_REJECT("3");

    private final String value;

    MaterialApplyStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
