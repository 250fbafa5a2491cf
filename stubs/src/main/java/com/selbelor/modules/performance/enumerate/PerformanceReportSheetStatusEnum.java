// Stand-in for the host platform's performance report status.
package com.selbelor.modules.performance.enumerate;

public enum PerformanceReportSheetStatusEnum {

    AUDIT_DOING("1"),
    AUDIT_FINISH("2"),
    AUDIT_REJECT("3");

    private final String value;

    PerformanceReportSheetStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
