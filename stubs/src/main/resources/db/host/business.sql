-- Stand-in DDL for the host platform's business tables (demand, material, order, performance, siteInspection).

DROP TABLE IF EXISTS contract_head;
CREATE TABLE contract_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    contract_status varchar(255),
    fbk1 varchar(255),
    fbk3 varchar(255),
    fbk4 varchar(255),
    supplier_code varchar(255),
    supplier_name varchar(255)
);

DROP TABLE IF EXISTS contract_item;
CREATE TABLE contract_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    material_number varchar(255),
    material_desc text,
    material_model varchar(255),
    material_spec varchar(255),
    material_type varchar(255),
    material_type_name varchar(255),
    brand varchar(255),
    cate_code varchar(255),
    cate_name varchar(255),
    currency varchar(255),
    repertory_unit varchar(255),
    tax_rate varchar(255)
);

DROP TABLE IF EXISTS purchase_request_head;
CREATE TABLE purchase_request_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    request_number varchar(255),
    request_type varchar(255),
    request_status varchar(255),
    audit_status varchar(255),
    fbk4 varchar(255),
    fbk6 varchar(255),
    fbk10 varchar(255),
    fbk17 varchar(255)
);

DROP TABLE IF EXISTS purchase_request_item;
CREATE TABLE purchase_request_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    item_status varchar(255),
    audit_status varchar(255)
);

DROP TABLE IF EXISTS purchase_material_head;
CREATE TABLE purchase_material_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    material_number varchar(255),
    material_name varchar(255),
    material_desc text,
    material_spec varchar(255),
    material_model varchar(255),
    material_type varchar(255),
    material_type_name varchar(255),
    brand varchar(255),
    cate_code varchar(255),
    cate_name varchar(255),
    base_unit varchar(255),
    purchase_unit varchar(255),
    repertory_unit varchar(255),
    source_id varchar(255),
    apply_dept varchar(255),
    flow_id varchar(255),
    freeze varchar(255),
    bloc_del varchar(255),
    template_number varchar(255),
    template_name varchar(255),
    template_version int,
    template_account varchar(255),
    fbk1 varchar(255),
    fbk4 varchar(255),
    fbk5 varchar(255),
    fbk17 varchar(255),
    fbk18 varchar(255),
    fbk19 varchar(255),
    fbk25 varchar(255),
    fbk26 varchar(255),
    fbk27 varchar(255),
    fbk28 varchar(255),
    fbk29 varchar(255),
    fbk30 varchar(255)
);

DROP TABLE IF EXISTS purchase_material_item;
CREATE TABLE purchase_material_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255)
);

DROP TABLE IF EXISTS purchase_material_unit;
CREATE TABLE purchase_material_unit (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    type varchar(255),
    basic_unit varchar(255),
    basic_amount decimal(20,6),
    change_unit varchar(255),
    object_unit varchar(255),
    object_amount decimal(20,6),
    is_default varchar(255)
);

DROP TABLE IF EXISTS purchase_material_code;
CREATE TABLE purchase_material_code (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    cate_code varchar(255),
    cate_name varchar(255),
    fbk8 varchar(255),
    fbk9 varchar(255),
    fbk10 varchar(255)
);

DROP TABLE IF EXISTS material_applyhead;
CREATE TABLE material_applyhead (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    application_no varchar(255),
    application_status varchar(255),
    applicant_account varchar(255),
    applicant_name varchar(255),
    department_id varchar(255),
    oa_process_number varchar(255),
    fbk4 varchar(255)
);

DROP TABLE IF EXISTS material_apply_item;
CREATE TABLE material_apply_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    `add` varchar(255),
    material_number varchar(255),
    material_name varchar(255),
    material_spec varchar(255),
    material_model varchar(255),
    material_origin varchar(255),
    brand varchar(255),
    base_unit varchar(255),
    cate_code varchar(255),
    cate_name varchar(255)
);

DROP TABLE IF EXISTS purchase_order_head;
CREATE TABLE purchase_order_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    order_status varchar(255),
    audit_status varchar(255),
    supplier_name varchar(255),
    relation_id varchar(255),
    fbk10 varchar(255)
);

DROP TABLE IF EXISTS purchase_order_item;
CREATE TABLE purchase_order_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255)
);

DROP TABLE IF EXISTS purchase_performance_annual_head;
CREATE TABLE purchase_performance_annual_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    report_summary_status varchar(255),
    flow_id varchar(255),
    fbk1 varchar(255),
    fbk11 varchar(255)
);

DROP TABLE IF EXISTS purchase_performance_report_head;
CREATE TABLE purchase_performance_report_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    report_number varchar(255),
    report_status varchar(255),
    flow_id varchar(255),
    fbk5 varchar(255),
    fbk11 varchar(255),
    fbk14 varchar(255)
);

DROP TABLE IF EXISTS purchase_performance_report_item;
CREATE TABLE purchase_performance_report_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    score decimal(20,6)
);

DROP TABLE IF EXISTS purchase_inspection_head;
CREATE TABLE purchase_inspection_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    documents_serial_number varchar(255),
    documents_status varchar(255),
    sale_els_account varchar(255),
    fbk17 varchar(255),
    fbk25 varchar(255)
);

DROP TABLE IF EXISTS purchase_inspection_item;
CREATE TABLE purchase_inspection_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    fbk1 varchar(255),
    fbk2 varchar(255),
    fbk3 varchar(255),
    fbk5 varchar(255)
);
