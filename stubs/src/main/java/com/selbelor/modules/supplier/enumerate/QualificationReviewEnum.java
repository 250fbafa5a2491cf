// Stand-in for the host platform's qualification review values: review result, "site inspection needed" conclusion and the post-inspection status.
package com.selbelor.modules.supplier.enumerate;

public enum QualificationReviewEnum {

    // review passed; also the isPass value of approved child rows ("1" = approved)
    SUCCESS("1"),
    // review failed
    FAILT("0"),
    // conclusion: site inspection needed
    IS_INSPECT_SUCCESS("1"),
    // conclusion: no site inspection needed
    IS_INSPECT_FAILT("0"),
    // supplier status after a passed site inspection (same code as SupplierStatusEnum.POTENTIAL_SUPPLIER)
    NEW_INTRODUCE_INSPECT_SUPPLIER_STATUS("5");

    private final String value;

    QualificationReviewEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
