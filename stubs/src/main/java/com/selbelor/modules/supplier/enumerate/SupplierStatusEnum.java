// Stand-in for the host platform's supplier status (dictionary srmSupplierStatus), kept on supplier_master_data.supplier_status and supplier_org_info.fbk11.
package com.selbelor.modules.supplier.enumerate;

public enum SupplierStatusEnum {

    // not cooperating; the starting status that prequalification moves on from
    UNFAMILIAR_SUPPLIER("0"),
    // waiting for a site inspection (prequalification conclusion "1")
    PREPARE_INSPECT_SUPPLIER("1"),
    // qualified
    QUALIFIED_SUPPLIER("2"),
    // weeded out for a limited period
    WEED_OUT_SUPPLIER("3"),
    // blacklisted for good
    BLACKLIST("4"),
    // potential (prequalification passed, no inspection needed)
    POTENTIAL_SUPPLIER("5");

    private final String value;

    SupplierStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
