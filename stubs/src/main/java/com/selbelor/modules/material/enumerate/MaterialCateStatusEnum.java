// Stand-in for the host platform's material status kept in the material head's fbk4.
package com.selbelor.modules.material.enumerate;

public enum MaterialCateStatusEnum {

    NORMAL("0");

    private final String value;

    MaterialCateStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
