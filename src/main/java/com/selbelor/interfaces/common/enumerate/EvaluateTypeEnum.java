/*
 * Pairs the four OA rating labels with SRM codes "1" to "4" and looks a code up by its label.
 */
package com.selbelor.interfaces.common.enumerate;

/**
 * 综合评价类型：OA的评价值与SRM评价代码的对照
 */
public enum EvaluateTypeEnum {

    EXCELLENT("1", "优秀"),
    GOOD("2", "良好"),
    QUALIFIED("3", "合格"),
    UNQUALIFIED("4", "不合格");

    private final String key;

    private final String value;

    EvaluateTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 由OA的评价值取SRM评价代码，未知或为空时返回null
     */
    public static String getKey(String value) {
        for (EvaluateTypeEnum type : values()) {
            // equals runs on the stored label, so a null argument matches nothing and returns
            // null; "良好" yields "2".
            if (type.value.equals(value)) {
                return type.key;
            }
        }
        return null;
    }
}
