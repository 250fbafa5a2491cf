// Stand-in for the host platform's document audit status.
package com.selbelor.common.enumerate;

public enum AuditStatusEnum {

    AUDIT_NEW("0"),
    AUDIT_DOING("1"),
    AUDIT_FINISH("2"),
    AUDIT_REJECT("3");

    private final String value;

    AuditStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
