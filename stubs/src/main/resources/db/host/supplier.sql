-- Host-platform stand-in tables: supplier master data, its child tables and the supplier documents.

DROP TABLE IF EXISTS purchase_certificated_info;
CREATE TABLE purchase_certificated_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    to_els_account varchar(255),
    relation_id varchar(255),
    supplier_name varchar(255),
    certification_type varchar(255),
    certification_org varchar(255),
    certification_no varchar(255),
    certification_date datetime,
    effective_date datetime,
    expiry_date datetime,
    remark text,
    create_account varchar(255),
    send_status varchar(255),
    fail varchar(255),
    template_number varchar(255),
    template_name varchar(255),
    template_version varchar(255),
    fbk1 varchar(255),
    fbk10 varchar(255)
);

DROP TABLE IF EXISTS sale_certificated_info;
CREATE TABLE sale_certificated_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    to_els_account varchar(255),
    relation_id varchar(255),
    purchase_name varchar(255),
    supplier_name varchar(255),
    certification_type varchar(255),
    certification_org varchar(255),
    certification_no varchar(255),
    certification_date datetime,
    effective_date datetime,
    expiry_date datetime,
    remark text,
    create_account varchar(255),
    send_status varchar(255),
    fail varchar(255),
    template_number varchar(255),
    template_name varchar(255),
    template_version varchar(255)
);

DROP TABLE IF EXISTS supplier_access_head;
CREATE TABLE supplier_access_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    access_number varchar(255),
    flow_id varchar(255),
    fbk5 varchar(255),
    fbk6 varchar(255),
    fbk11 varchar(255)
);

DROP TABLE IF EXISTS supplier_access_item;
CREATE TABLE supplier_access_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    fbk10 varchar(255)
);

DROP TABLE IF EXISTS supplier_access_mgmt_quareview_head;
CREATE TABLE supplier_access_mgmt_quareview_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    quareview_number varchar(255),
    quareview_title text,
    quareview_status varchar(255),
    to_els_account varchar(255),
    template_number varchar(255),
    related_party varchar(255),
    fbk2 varchar(255),
    fbk4 varchar(255),
    fbk8 varchar(255),
    fbk9 varchar(255),
    fbk10 varchar(255),
    fbk11 varchar(255),
    fbk12 varchar(255),
    fbk14 varchar(255),
    fbk15 varchar(255),
    fbk16 varchar(255),
    fbk17 varchar(255),
    fbk18 varchar(255),
    fbk19 varchar(255),
    fbk20 varchar(255)
);

DROP TABLE IF EXISTS supplier_address_info;
CREATE TABLE supplier_address_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_nmber varchar(255),
    address text
);

DROP TABLE IF EXISTS supplier_bank_info;
CREATE TABLE supplier_bank_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_number varchar(255),
    bank_account varchar(255),
    bank_account_name varchar(255),
    bank_branch_name varchar(255)
);

DROP TABLE IF EXISTS supplier_contacts_info;
CREATE TABLE supplier_contacts_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_number varchar(255),
    is_pass varchar(255),
    name varchar(255),
    telphone varchar(255),
    email varchar(255),
    fbk12 varchar(255),
    fbk16 varchar(255)
);

DROP TABLE IF EXISTS supplier_delivery_form_head;
CREATE TABLE supplier_delivery_form_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    delivery_status varchar(255),
    fbk11 varchar(255)
);

DROP TABLE IF EXISTS supplier_disqualification;
CREATE TABLE supplier_disqualification (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    to_els_account varchar(255),
    supplier_name varchar(255),
    supplier_legal varchar(255),
    credit_code varchar(255),
    supplier_classify varchar(255),
    nonconformity_reason text,
    limit_range varchar(255),
    limit_period varchar(255),
    star_time varchar(255),
    end_time varchar(255),
    remark text,
    applicant_no varchar(255),
    template_number varchar(255),
    template_name varchar(255),
    template_version varchar(255),
    template_account varchar(255),
    fbk1 varchar(255),
    fbk2 varchar(255)
);

DROP TABLE IF EXISTS supplier_info_change_head;
CREATE TABLE supplier_info_change_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    change_number varchar(255),
    supplier_id varchar(255),
    to_els_account varchar(255),
    status varchar(255),
    fbk23 varchar(255)
);

DROP TABLE IF EXISTS supplier_info_change_item;
CREATE TABLE supplier_info_change_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    update_after_data text
);

DROP TABLE IF EXISTS supplier_master_custom1;
CREATE TABLE supplier_master_custom1 (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_number varchar(255),
    is_pass varchar(255)
);

DROP TABLE IF EXISTS supplier_master_custom2;
CREATE TABLE supplier_master_custom2 (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_number varchar(255),
    is_pass varchar(255)
);

DROP TABLE IF EXISTS supplier_master_custom3;
CREATE TABLE supplier_master_custom3 (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    item_number varchar(255),
    is_pass varchar(255),
    fbk15 varchar(255)
);

DROP TABLE IF EXISTS supplier_master_data;
CREATE TABLE supplier_master_data (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    is_deleted int GENERATED ALWAYS AS (deleted) VIRTUAL,
    to_els_account varchar(255),
    supplier_name varchar(255),
    supplier_status varchar(255),
    supplier_id varchar(255),
    area_no varchar(255),
    taxpayer_type varchar(255),
    related_party varchar(255),
    zsj_code varchar(255),
    zsj_return_status varchar(255),
    zsj_interface_msg text,
    fbk2 varchar(255),
    fbk3 varchar(255),
    fbk4 varchar(255),
    fbk5 varchar(255),
    fbk22 varchar(255),
    fbk23 varchar(255),
    fbk24 varchar(255),
    fbk25 varchar(255)
);

DROP TABLE IF EXISTS supplier_nonconformity_head;
CREATE TABLE supplier_nonconformity_head (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    applicant_no varchar(255),
    applicant varchar(255),
    applicant_status varchar(255),
    company_code varchar(255),
    flow_id varchar(255),
    fbk11 varchar(255)
);

DROP TABLE IF EXISTS supplier_nonconformity_item;
CREATE TABLE supplier_nonconformity_item (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    supplier_name varchar(255),
    supplier_classify varchar(255),
    nonconformity_reason text,
    limit_range varchar(255),
    limit_period varchar(255),
    remark text,
    fbk1 varchar(255),
    fbk4 varchar(255)
);

DROP TABLE IF EXISTS supplier_org_info;
CREATE TABLE supplier_org_info (
    id varchar(32) NOT NULL PRIMARY KEY,
    els_account varchar(50),
    deleted int DEFAULT 0,
    create_by varchar(100),
    create_time datetime,
    update_by varchar(100),
    update_time datetime,
    head_id varchar(255),
    to_els_account varchar(255),
    org_id varchar(255),
    fbk1 varchar(255),
    fbk2 varchar(255),
    fbk3 varchar(255),
    fbk4 varchar(255),
    fbk5 varchar(255),
    fbk6 varchar(255),
    fbk7 varchar(255),
    fbk8 varchar(255),
    fbk9 varchar(255),
    fbk10 varchar(255),
    fbk11 varchar(255),
    fbk12 varchar(255),
    fbk13 varchar(255),
    fbk14 varchar(255),
    fbk15 varchar(255),
    fbk16 varchar(255),
    fbk17 varchar(255),
    fbk18 varchar(255),
    fbk19 varchar(255)
);
