// Stand-in for the host platform's workflow audit status (same codes as com.selbelor.common.enumerate.AuditStatusEnum).
package com.selbelor.modules.uflo.enumerate;

public enum AuditStatusEnum {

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
