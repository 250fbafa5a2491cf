// Stand-in for the host platform's material type of a purchase request head.
package com.selbelor.modules.demand.enumerate;

public enum MaterialTypeToRequestHead {

    FRAMEWORK("1");

    private final String value;

    MaterialTypeToRequestHead(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
