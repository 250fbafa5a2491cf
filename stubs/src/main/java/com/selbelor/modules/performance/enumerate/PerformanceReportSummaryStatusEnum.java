// Stand-in for the host platform's annual performance summary status.
package com.selbelor.modules.performance.enumerate;

public enum PerformanceReportSummaryStatusEnum {

    AUDIT_DOING("1");

    private final String value;

    PerformanceReportSummaryStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
