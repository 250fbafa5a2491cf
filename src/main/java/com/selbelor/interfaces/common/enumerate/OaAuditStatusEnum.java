/*
 * Three approval result states; each string value equals its constant name, so getValue() and
 * name() give the same text.
 */
package com.selbelor.interfaces.common.enumerate;

/**
 * OA审批结果状态（auditResult[].state）
 */
public enum OaAuditStatusEnum {

    /** 审批通过 */
    PASS("PASS"),
    /** 提交（流转中） */
    SUBMIT("SUBMIT"),
    /** 退回 */
    REJECT("REJECT");

    private final String value;

    OaAuditStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
