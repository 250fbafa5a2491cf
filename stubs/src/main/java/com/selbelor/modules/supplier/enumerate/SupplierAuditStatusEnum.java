// Stand-in for the host platform's audit status of supplier documents (same codes as the common AuditStatusEnum).
package com.selbelor.modules.supplier.enumerate;

public enum SupplierAuditStatusEnum {

    // under approval
    AUDIT_DOING("1"),
    // approved
    AUDIT_FINISH("2"),
    // rejected
    AUDIT_REJECT("3");

    private final String value;

    SupplierAuditStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
